/*
 * Models a wandering square on the 800x800 field. Its position is random, and its size and step
 * come from the level it is built with. Every few ticks it picks one of eight directions at random
 * and turns back at the edges. MainWindow calls shift once per tick, uses getRect for drawing and
 * collisions, and uses getType and the move count to decide what a hit does and when to drop it.
 */
package belnofen;

import java.awt.Rectangle;
import java.util.Random;

public class Enemy {

    Rectangle r;

    /**
     * Both start at 0, so a new enemy stands still until its first direction change.
     */
    int xShift = 0;
    int yShift = 0;
    int counter = 0;
    int swithTime = 1000;
    public static int TYPE_GROW = 0;
    public static int TYPE_REDUCE = 1;
    public static int TYPE_SPEED = 2;
    int lifeCycle = 0;
    int speed;
    int type = 0;

    public Enemy(int lvl) {
        speed = lvl;

        // At level 1 this is 100, and shift picks a new direction once counter exceeds it, which
        // is on every 101st call; level 3 gives 33.
        swithTime = 100 / lvl;

        Random rnd = new Random();

        type = rnd.nextInt(3);
        r = new Rectangle(rnd.nextInt(790), rnd.nextInt(790), 10 + lvl, 10 + lvl);
    }

    public void shift() {
        this.counter++;
        lifeCycle++;
        if (counter > this.swithTime) {
            Random rnd = new Random();
            counter = 0;
            switch (rnd.nextInt(8)) {

                case 0:
                    yShift = -speed;
                    xShift = 0;
                    break;
                case 1:
                    yShift = speed;
                    xShift = 0;
                    break;
                case 2:
                    yShift = 0;
                    xShift = -speed;
                    break;
                case 3:
                    yShift = 0;
                    xShift = speed;
                    break;
                case 4:
                    yShift = -speed;
                    xShift = -speed;
                    break;
                case 5:
                    yShift = -speed;
                    xShift = speed;
                    break;
                case 6:
                    yShift = speed;
                    xShift = speed;
                    break;
                case 7:
                    yShift = speed;
                    xShift = -speed;
                    break;
                default:
            }
        }

        r.translate(xShift, yShift);

        // Past an edge only the step is turned inward; the square is not pulled back, so it
        // returns over the next tick.
        if (r.x > (800 - r.width)) {
            xShift = -speed;
        }
        if (r.x < 0) {
            xShift = +speed;
        }
        if (r.y > (800 - r.height)) {
            yShift = -speed;
        }
        if (r.y < 0) {
            yShift = +speed;
        }

    }

    public Rectangle getRect() {
        return r;
    }

    public int getType() {
        return type;
    }

    public int getLifeCicles() {
        return lifeCycle;
    }

}
