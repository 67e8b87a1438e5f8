/*
 * Checks the splash and the menu: any key on the splash shows the menu with entry 1 selected, and
 * up from entry 1 wraps to 4 while down from 4 wraps to 1. Fire opens the selected entry, and the
 * left soft key quits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartAndMenuTest extends MidletTestCase {

    @Test
    public void splashShowsFirstAndAKeyBringsTheMenu() throws Exception {
        SplashCanvas splash = waitFor(SplashCanvas.class);
        splash.keyPressed(code(splash, Canvas.FIRE));
        assertEquals(1, waitFor(MainMenuCanvas.class).selected);
    }

    @Test
    public void arrowWrapsAndFireOpensTheSelectedEntry() throws Exception {
        MainMenuCanvas menu = menu();
        menu.keyPressed(code(menu, Canvas.UP));
        assertEquals(4, menu.selected);
        menu.keyPressed(code(menu, Canvas.DOWN));
        assertEquals(1, menu.selected);
        // Three downs from entry 1 select entry 4, which opens HelpCanvas.
        for (int i = 0; i < 3; i++) {
            menu.keyPressed(code(menu, Canvas.DOWN));
        }
        menu.keyPressed(code(menu, Canvas.FIRE));
        waitFor(HelpCanvas.class);
    }

    @Test
    public void leftSoftKeyQuits() throws Exception {
        menu().keyPressed(-6);
        // A null context after the left soft key shows the midlet has been destroyed.
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
