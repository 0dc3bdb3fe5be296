/*
 * Runs Start.main on its own thread and waits up to ten seconds for a showing 800x800 MainWindow.
 * It then clears isRunning and expects main to return within five seconds. A frame painted on the
 * event thread afterwards must show the legend's four colored squares down x 10.
 */
package belnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheIntroScreenAndLoopsUntilStopped() throws Exception {
        Thread game = new Thread(() -> Start.main(new String[0]));
        // Daemon, so a loop that never stops cannot hold the JVM open after the test.
        game.setDaemon(true);
        game.start();

        MainWindow window = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (window == null || !window.getSize().equals(new Dimension(800, 800))) {
            assertTrue("no 800x800 window was shown", System.currentTimeMillis() < deadline);
            // A short wait that also returns early if main ends.
            game.join(20);
            for (Frame frame : Frame.getFrames()) {
                if (frame instanceof MainWindow && frame.isShowing()) {
                    window = (MainWindow) frame;
                }
            }
        }
        assertEquals("Broken snake", window.getTitle());
        assertTrue(game.isAlive());
        window.isRunning = false;
        game.join(5000);
        assertFalse(game.isAlive());

        BufferedImage screen = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB);
        MainWindow shown = window;
        EventQueue.invokeAndWait(() -> shown.paint(screen.getGraphics()));
        // The legend: the player's blue square, then green, yellow and red.
        assertEquals(Color.BLUE.getRGB(), screen.getRGB(10, 55));
        assertEquals(Color.GREEN.getRGB(), screen.getRGB(10, 75));
        assertEquals(Color.YELLOW.getRGB(), screen.getRGB(10, 95));
        assertEquals(Color.RED.getRGB(), screen.getRGB(10, 115));
        window.dispose();
    }
}
