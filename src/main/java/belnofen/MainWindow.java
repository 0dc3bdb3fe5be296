/*
 * Runs the whole game in one frame. Start calls run on the main thread, which every 50 ms advances
 * the world with gameStep once a key has been pressed and then asks for a repaint. Key presses
 * arrive on the Swing event thread and only set the player's per-tick step. gameStep and paint are
 * both synchronized on the frame, so the enemy list and the player's segments do not change while
 * paint reads them. isGameStarted and isGameEnded choose between the instructions, play and
 * game-over screens, and paint is what switches to game over.
 */
package belnofen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class MainWindow extends javax.swing.JFrame implements Runnable {

    public MainWindow() {
        initComponents();
        setTitle("Broken snake");

    }

    long counter = 0;

    /**
     * Off-screen image the size of the play field; paint draws everything here first and copies it
     * to the window in one call.
     */
    BufferedImage buff = new BufferedImage(800, 800, BufferedImage.TYPE_4BYTE_ABGR);
    boolean isRunning = true;
    boolean isGameStarted = false;
    /**
     * Set by paint when the player has no segments left; together with isGameStarted being false
     * it selects the game-over screen.
     */
    boolean isGameEnded = false;
    /**
     * Step in pixels per tick given to the player on each key press, and the speed of the enemy
     * built in run; level-ups and yellow enemies raise it.
     */
    int speed = 3;
    int lvl = 1;
    /**
     * Time of the first key press, 0 until then; the on-screen clock and the final time count from
     * it.
     */
    long time = 0;
    long timeEnd = 0;
    UserWarrior userWarrior;
    ArrayList<Enemy> enemy = new ArrayList<>();

    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }

            public void keyTyped(java.awt.event.KeyEvent evt) {
                formKeyTyped(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
        );
        pack();

    }

    /**
     * Any key starts the game. Arrows set a straight step and Home, PageUp, PageDown and End set
     * diagonals, each read from speed at the moment of the press, so a speed change takes effect
     * only from the next key.
     */
    private void formKeyPressed(java.awt.event.KeyEvent evt) {
        isGameStarted = true;
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ESCAPE:
                isRunning = false;
                System.exit(0);
                break;
            case KeyEvent.VK_UP:
            case KeyEvent.VK_KP_UP:
                userWarrior.yShift = -speed;
                userWarrior.xShift = 0;
                break;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_KP_DOWN:
                userWarrior.yShift = speed;
                userWarrior.xShift = 0;
                break;
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_KP_LEFT:
                userWarrior.yShift = 0;
                userWarrior.xShift = -speed;
                break;
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_KP_RIGHT:
                userWarrior.yShift = 0;
                userWarrior.xShift = speed;
                break;
            case KeyEvent.VK_PAGE_DOWN:
                userWarrior.yShift = speed;
                userWarrior.xShift = speed;
                break;
            case KeyEvent.VK_HOME:
                userWarrior.yShift = -speed;
                userWarrior.xShift = -speed;
                break;
            case KeyEvent.VK_PAGE_UP:
                userWarrior.yShift = -speed;
                userWarrior.xShift = speed;
                break;
            case KeyEvent.VK_END:
                userWarrior.yShift = speed;
                userWarrior.xShift = -speed;
                break;

            default:
        }
    }

    private void formKeyTyped(java.awt.event.KeyEvent evt) {

    }

    @Override
    public void run() {
        Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
        // This size takes effect only at the pack call inside initComponents below; the location
        // centres an 800x800 window on the screen.
        setPreferredSize(new Dimension(800, 800));
        setLocation(((int) sSize.getWidth() / 2) - 400, ((int) sSize.getHeight() / 2) - 400);
        // The player starts as one 10x10 square centred on (400,400), and the first enemy is built
        // from speed 3, so it is 13x13 and steps 3 pixels.
        userWarrior = new UserWarrior(new Point(400, 400));
        enemy.add(new Enemy(speed));

        initComponents();

        while (isRunning) {
            try {
                // About 20 ticks a second, so 1000 ticks (an enemy's life, or one level) take
                // roughly 50 seconds plus the time spent in each step.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            if (isGameStarted) {
                gameStep();
            }

            repaint();

        }
    }

    private synchronized void gameStep() {
        counter++;
        userWarrior.shift();

        // Any exception is swallowed by the catch below and ends that tick's step early, so its
        // spawn and level checks are skipped.
        try {
            enemies:
            for (int i = 0; i < enemy.size(); i++) {

                enemy.get(i).shift();
                if (enemy.get(i).lifeCycle > 1000) {
                    // remove(i--) steps the index back so the enemy that slides into slot i is not
                    // skipped.
                    enemy.remove(i--);
                    continue;
                }
                for (int j = 0; j < userWarrior.getRects().size(); j++) {
                    if (userWarrior.getRects().get(j).intersects(enemy.get(i).getRect())) {
                        switch (enemy.get(i).getType()) {
                            // Grow: the enemy's own Rectangle becomes a player segment where it
                            // was hit and moves with the player from then on; continuing the
                            // labelled loop skips further checks for the removed enemy.
                            case 0: //Вырасти
                                userWarrior.getRects().add(enemy.get(i).getRect());
                                enemy.remove(i--);
                                continue enemies;
                            // Reduce: the last segment is dropped but the enemy stays, and break
                            // only leaves the switch, so each further overlapping segment, and the
                            // same contact on later ticks, costs another segment.
                            case 1: //Уменьшиться
                                userWarrior.getRects().remove(userWarrior.getRects().size() - 1);
                                break;
                            // Speed: like grow, plus one more pixel per tick for the next key
                            // press.
                            case 2: //Прибавить скорость
                                userWarrior.getRects().add(enemy.get(i).getRect());
                                enemy.remove(i--);
                                speed++;
                                continue enemies;
                            default:

                        }
                    }
                }

            }
            // Adds an enemy built from the current level on ticks 1, 51, 101 and so on, while
            // fewer than 30 exist; at level 2 it is 12x12 and moves 2 pixels.
            if (counter % 50 == 1 && enemy.size() < 30) {
                enemy.add(new Enemy(lvl));
            }

            // Fires on ticks 1000, 2000 and so on, so the game starts at level 1, speed 3.
            if (counter % 1000 == 0) {
                lvl = lvl + 1;
                speed = speed + 1;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public synchronized void paint(Graphics g) {

        Graphics2D g2 = (Graphics2D) buff.getGraphics();

        g2.setColor(new Color(200, 200, 200));
        g2.fillRect(0, 0, 800, 800);

        if (isGameStarted) {
            for (int i = 0; i < enemy.size(); i++) {

                if (enemy.get(i).getType() == Enemy.TYPE_GROW) {
                    g2.setColor(Color.GREEN);
                }
                if (enemy.get(i).getType() == Enemy.TYPE_REDUCE) {
                    g2.setColor(Color.RED);
                }
                if (enemy.get(i).getType() == Enemy.TYPE_SPEED) {
                    g2.setColor(Color.YELLOW);
                }
                g2.fill(enemy.get(i).getRect());
            }

            g2.setColor(Color.BLUE);
            for (int i = 0; i < userWarrior.getRects().size(); i++) {
                g2.fill(userWarrior.getRects().get(i));
            }

            Font f = g2.getFont();
            f = new Font(f.getFontName(), Font.BOLD, 14);
            g2.setFont(f);
            g2.setColor(new Color(0, 100, 0));
            g2.drawString("Уровень: " + lvl, 20, 40);
            g2.drawString("Скорость: " + speed, 120, 40);
            g2.drawString("Вес: " + userWarrior.rects.size(), 220, 40);
            // Whole seconds since the first key press, for example 125400 ms gives 125.
            g2.drawString("Время (сек): " + ((System.currentTimeMillis() - time) / 1000), 320, 40);
            // The end of the game is detected here rather than in gameStep. Once no segment
            // remains the state flips, and the next paint shows the game-over screen with the time
            // frozen at timeEnd.
            if (userWarrior.getRects().isEmpty()) {
                isGameEnded = true;
                isGameStarted = false;
                timeEnd = System.currentTimeMillis();
            }

        } else if (isGameEnded) {
             g2.setColor(Color.BLACK);
            Font f = g2.getFont();
            f = new Font(f.getFontName(), Font.BOLD, 44);
            g2.setFont(f);
            g2.setColor(Color.RED);
            String s1 = "GAME OVER";
            TextLayout tl = new TextLayout(s1, f, new FontRenderContext(null, true, true));
            // Subtracting the text bounds' centre x from 400 puts the middle of the string at the
            // field's horizontal centre.
            g2.drawString(s1, 400 - (int) tl.getBounds().getCenterX(), 300);
            s1 = "Ваше время: " + ((timeEnd - time) / 1000) + " сек";
            tl = new TextLayout(s1, f, new FontRenderContext(null, true, true));
            g2.drawString(s1, 400 - (int) tl.getBounds().getCenterX(), 350);

        } else {
            g2.setColor(Color.BLACK);
            Font f = g2.getFont();
            f = new Font(f.getFontName(), Font.BOLD, 12);
            g2.setFont(f);

            g2.drawString("Ваша задача продержаться как можно дольше.", 20, 40);
            g2.drawString("- Синий квадрат это вы.", 20, 60);
            g2.drawString("- Зеленый квадрат - противник поедая которого вы растете.", 20, 80);
            g2.drawString("- Желтый квадрат - противник поедая которого вы растете и добавляете в скорости.", 20, 100);
            g2.drawString("- Красный квадрат - противник сталкиваясь с которым вы худеете.", 20, 120);
            g2.drawString("Управление стрелками на нумпаде, можно двигаться по диагонали!", 20, 160);
            g2.setColor(Color.red);
            g2.drawString("Вы погибаете исхудав!!!", 20, 140);
            f = new Font(f.getFontName(), Font.BOLD, 16);
            g2.setFont(f);
            g2.drawString("Для старта нажмите любую клавишу", 260, 700);

            g2.setColor(Color.BLUE);
            g2.fill(new Rectangle(5, 50, 10, 10));
            g2.setColor(Color.GREEN);
            g2.fill(new Rectangle(5, 70, 10, 10));
            g2.setColor(Color.YELLOW);
            g2.fill(new Rectangle(5, 90, 10, 10));
            g2.setColor(Color.RED);
            g2.fill(new Rectangle(5, 110, 10, 10));

        }
        g.drawImage(buff, 0, 0, this);

    }

}
