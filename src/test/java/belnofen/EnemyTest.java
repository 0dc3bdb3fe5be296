/*
 * Checks Enemy movement through its public fields, with no window involved: shift() reverses the
 * moving component of the shift near each edge. An enemy left at rest holds its place for 25
 * ticks, then takes a shift whose larger component equals its constructor argument.
 */
package belnofen;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import org.junit.Test;

public class EnemyTest {

    @Test
    public void turnsBackAtEachEdge() {
        Enemy enemy = new Enemy(2);
        // x, y, xShift, yShift before the tick; the shifts expected after it.
        int[][] edges = {
            {787, 400, 2, 0, -2, 0},
            {1, 400, -2, 0, 2, 0},
            {400, 787, 0, 2, 0, -2},
            {400, 1, 0, -2, 0, 2},
        };
        for (int[] edge : edges) {
            // At x 787 moving right by 2, the tick must flip xShift to -2.
            enemy.r.setLocation(edge[0], edge[1]);
            enemy.xShift = edge[2];
            enemy.yShift = edge[3];
            enemy.shift();
            assertEquals(edge[4], enemy.xShift);
            assertEquals(edge[5], enemy.yShift);
        }
    }

    @Test
    public void turnsWhenItsIntervalIsOver() {
        Enemy enemy = new Enemy(4);
        enemy.r.setLocation(400, 400);
        for (int i = 0; i < 25; i++) {
            enemy.shift();
        }
        assertEquals(new Point(400, 400), enemy.r.getLocation());
        enemy.shift();
        assertEquals(4, Math.max(Math.abs(enemy.xShift), Math.abs(enemy.yShift)));
    }
}
