/*
 * Drives MainWindow's game without its loop: setUp builds it through run(), and press() hands key
 * events straight to the window's listeners. tick() calls the private gameStep by reflection, and
 * screen() paints a frame into an 800x800 image whose pixel bands are compared. Tests set package
 * fields between ticks and place enemies by hand.
 */
package belnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainWindowTest {

    MainWindow window;
    /**
     * The player's rectangles, head first; tests edit this list and expect ticks to move the same
     * entries.
     */
    ArrayList<Rectangle> body;

    @Before
    public void setUp() {
        window = new MainWindow();
        // run() sets the game up as Start does; with isRunning false it skips its loop, and each
        // test drives the ticks itself. The enemy it adds at a random place is taken away.
        window.isRunning = false;
        window.run();
        window.enemy.clear();
        body = window.userWarrior.getRects();
    }

    @After
    public void tearDown() {
        window.dispose();
    }

    void press(int keyCode) {
        // A KEY_PRESSED event is sent to every registered listener directly, so no focus or event
        // queue is needed.
        KeyEvent evt = new KeyEvent(window, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : window.getKeyListeners()) {
            listener.keyPressed(evt);
        }
    }

    void tick(int times) throws Exception {
        Method gameStep = MainWindow.class.getDeclaredMethod("gameStep");
        gameStep.setAccessible(true);
        for (int i = 0; i < times; i++) {
            gameStep.invoke(window);
        }
    }

    BufferedImage screen() {
        BufferedImage screen = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB);
        window.paint(screen.getGraphics());
        return screen;
    }

    int[] band(BufferedImage screen, int x1, int x2, int y1, int y2) {
        // Pixels from (x1, y1) to just short of (x2, y2), row by row, so bands with equal bounds
        // compare with Arrays.equals.
        return screen.getRGB(x1, y1, x2 - x1, y2 - y1, null, 0, x2 - x1);
    }

    Enemy enemyAt(int type, int x, int y) {
        Enemy enemy = new Enemy(1);
        enemy.type = type;
        enemy.r.setLocation(x, y);
        window.enemy.add(enemy);
        return enemy;
    }

    @Test
    public void anyKeyStartsAtLevelOneAndLevelsUpEvery1000Ticks() throws Exception {
        press(KeyEvent.VK_SPACE);
        assertTrue(window.isGameStarted);
        assertNotEquals(0, window.time);
        tick(1);
        assertEquals(1, window.lvl);
        assertEquals(3, window.speed);

        window.enemy.clear();
        // From 998 the next tick keeps level 1, and the one after gives level 2 with speed 4.
        window.counter = 998;
        tick(1);
        assertEquals(1, window.lvl);
        tick(1);
        assertEquals(2, window.lvl);
        assertEquals(4, window.speed);
    }

    @Test
    public void keysMoveTheWholeBodyUntilItLeavesTheField() throws Exception {
        // Key code, then the xShift and yShift it sets; the step is the starting speed 3.
        int[][] keys = {
            {KeyEvent.VK_UP, 0, -3}, {KeyEvent.VK_KP_UP, 0, -3},
            {KeyEvent.VK_DOWN, 0, 3}, {KeyEvent.VK_KP_DOWN, 0, 3},
            {KeyEvent.VK_LEFT, -3, 0}, {KeyEvent.VK_KP_LEFT, -3, 0},
            {KeyEvent.VK_RIGHT, 3, 0}, {KeyEvent.VK_KP_RIGHT, 3, 0},
            {KeyEvent.VK_HOME, -3, -3}, {KeyEvent.VK_PAGE_UP, 3, -3},
            {KeyEvent.VK_PAGE_DOWN, 3, 3}, {KeyEvent.VK_END, -3, 3},
        };
        for (int[] key : keys) {
            window.userWarrior.xShift = 0;
            window.userWarrior.yShift = 0;
            press(key[0]);
            assertEquals("key code " + key[0], key[1], window.userWarrior.xShift);
            assertEquals("key code " + key[0], key[2], window.userWarrior.yShift);
        }

        Rectangle head = body.get(0);
        head.setLocation(400, 5);
        body.add(new Rectangle(420, 20, 10, 10));
        press(KeyEvent.VK_UP);
        // The head goes y 5, 2, -1 while the second rectangle moves once, 20 to 17. A third tick
        // leaves the head at -1, so nothing moves once it is off the field.
        tick(2);
        assertEquals(Arrays.asList(new Rectangle(400, -1, 10, 10), new Rectangle(420, 17, 10, 10)), body);
        tick(1);
        assertEquals(-1, head.y);

        head.setLocation(787, 400);
        press(KeyEvent.VK_RIGHT);
        // Right by 3 from x 787: 790, then 793, where it stays.
        tick(2);
        assertEquals(793, head.x);
        tick(1);
        assertEquals(793, head.x);
    }

    @Test
    public void enemiesSpawnEvery50TicksWhileFewerThan30() throws Exception {
        // The head is parked off the field so no spawned enemy meets it; fifty ticks give one
        // enemy and the fifty-first a second.
        body.get(0).setLocation(-100, -100);
        tick(50);
        assertEquals(1, window.enemy.size());
        tick(1);
        assertEquals(2, window.enemy.size());

        while (window.enemy.size() < 30) {
            window.enemy.add(new Enemy(1));
        }
        tick(50);
        assertEquals(30, window.enemy.size());
    }

    @Test
    public void anEnemyExpiresAfter1000Ticks() throws Exception {
        window.counter = 10;
        Enemy old = enemyAt(Enemy.TYPE_GROW, 100, 100);
        // At 999 the enemy survives one tick and is gone after the next.
        old.lifeCycle = 999;
        tick(1);
        assertTrue(window.enemy.contains(old));
        tick(1);
        assertFalse(window.enemy.contains(old));
    }

    @Test
    public void redShrinksGreenGrowsYellowGrowsAndSpeedsUp() throws Exception {
        window.counter = 10;
        Rectangle head = body.get(0);
        body.add(new Rectangle(100, 100, 10, 10));
        // A red enemy on the head takes the tail off on one tick and the head on the next, and
        // stays in the list itself.
        Enemy red = enemyAt(Enemy.TYPE_REDUCE, head.x, head.y);
        tick(1);
        assertEquals(Arrays.asList(head), body);
        tick(1);
        assertTrue(body.isEmpty());
        assertTrue(window.enemy.contains(red));

        body.add(head);
        window.enemy.clear();
        // Green adds one rectangle and leaves speed at 3; yellow adds one and raises speed to 4;
        // both are removed once eaten.
        enemyAt(Enemy.TYPE_GROW, head.x, head.y);
        tick(1);
        assertEquals(2, body.size());
        assertEquals(3, window.speed);
        enemyAt(Enemy.TYPE_SPEED, head.x, head.y);
        tick(1);
        assertEquals(3, body.size());
        assertEquals(4, window.speed);
        assertTrue(window.enemy.isEmpty());
    }

    @Test
    public void statusLineShowsLevelSpeedWeightAndSeconds() {
        press(KeyEvent.VK_SPACE);
        BufferedImage before = screen();
        window.lvl = 7;
        window.speed = 9;
        body.add(new Rectangle(600, 600, 10, 10));
        window.time -= 5000;
        BufferedImage after = screen();
        // Bounds of four bands on y 25 to 45; each must differ after level, speed, weight and
        // elapsed seconds change.
        int[] columns = {20, 120, 220, 320, 500};
        for (int i = 0; i < 4; i++) {
            assertFalse("column " + columns[i], Arrays.equals(band(before, columns[i], columns[i + 1], 25, 45),
                    band(after, columns[i], columns[i + 1], 25, 45)));
        }
    }

    @Test
    public void anEmptyBodyEndsTheGameWithItsTime() {
        press(KeyEvent.VK_SPACE);
        window.time -= 7000;
        // An empty body makes the next paint end the game.
        body.clear();
        screen();
        assertTrue(window.isGameEnded);
        assertFalse(window.isGameStarted);

        BufferedImage gameOver = screen();
        // The game-over band holds red pixels. The line below it changes when the start time moves
        // back a minute, so it shows the elapsed time.
        assertTrue(Arrays.stream(band(gameOver, 0, 800, 260, 305)).anyMatch(rgb -> rgb == Color.RED.getRGB()));
        window.time -= 60000;
        assertFalse(Arrays.equals(band(gameOver, 0, 800, 310, 360), band(screen(), 0, 800, 310, 360)));
    }
}
