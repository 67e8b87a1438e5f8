/*
 * Opens help as menu entry 4 and checks that down and right turn the page forward and up and left
 * turn it back, staying within pages 1 to 4. The left soft key returns to the menu.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HelpTest extends MidletTestCase {

    @Test
    public void arrowsTurnThePagesWithinOneToFour() throws Exception {
        open(4);
        HelpCanvas help = waitFor(HelpCanvas.class);
        int[] keys = {Canvas.DOWN, Canvas.RIGHT, Canvas.DOWN, Canvas.RIGHT, Canvas.UP, Canvas.LEFT, Canvas.UP, Canvas.LEFT};
        int[] pages = {2, 3, 4, 4, 3, 2, 1, 1};
        for (int i = 0; i < keys.length; i++) {
            help.keyPressed(code(help, keys[i]));
            assertEquals(pages[i], field(help, "page").get(help));
        }
        help.keyPressed(-6);
        waitFor(MainMenuCanvas.class);
    }
}
