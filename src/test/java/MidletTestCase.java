import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.nokia.mid.sound.Sound;

/**
 * Starts midletPB headless as the host does, with an in-memory record store, and drives its
 * screens by their key handlers.
 */
public abstract class MidletTestCase {

    protected midletPB midlet;

    @Before
    public final void startMidlet() {
        // The system class loader lets the test cast to midletPB and reach its fields through the
        // same classes.
        Headless.main(new String[] {"--usesystemclassloader", "midletPB"});
        midlet = (midletPB) MIDletBridge.getCurrentMIDlet();
    }

    @After
    public final void quitMidlet() {
        // A test that already quit leaves no context, and a second quit is skipped.
        if (MIDletBridge.getMIDletContext(midlet) != null) {
            midlet.quit();
        }
    }

    /// waits up to five seconds for a screen of the given type to be current
    protected final <T extends Displayable> T waitFor(Class<T> type) throws InterruptedException {
        Displayable current = null;
        // 100 tries of 50 ms give the five seconds.
        for (int i = 0; i < 100; i++) {
            current = Display.getDisplay(midlet).getCurrent();
            if (type.isInstance(current)) {
                return type.cast(current);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("expected " + type.getName() + " but showing " + current);
    }

    /// the main menu, reached by a key on the splash
    protected final MainMenuCanvas menu() throws InterruptedException {
        // Any key leaves the splash.
        waitFor(SplashCanvas.class).keyPressed('5');
        return waitFor(MainMenuCanvas.class);
    }

    /// opens menu entry 1 to 4 (Start, Pilihan, Peringkat, Instruksi) from a fresh menu
    protected final void open(int entry) throws InterruptedException {
        MainMenuCanvas menu = menu();
        for (int i = 1; i < entry; i++) {
            menu.keyPressed(code(menu, Canvas.DOWN));
        }
        menu.keyPressed(code(menu, Canvas.FIRE));
    }

    /// puts recorders in place of the midlet's sounds; the list gets the index of each played
    protected final List<Integer> recordSounds() throws Exception {
        final List<Integer> played = new ArrayList<Integer>();
        SoundManager sounds = (SoundManager) field(midlet, "sound").get(midlet);
        // Empty data leaves the stub's clip unopened; only the overriding play matters.
        for (int i = 0; i < sounds.sounds.length; i++) {
            final int index = i;
            sounds.sounds[i] = new Sound(new byte[0], 5) {
                public void play(int loops) {
                    played.add(index);
                }
            };
        }
        return played;
    }

    protected static Field field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /// the key code that sends a game action
    protected static int code(Canvas canvas, int gameAction) {
        // Key codes differ between devices, so the canvas maps the game action.
        return canvas.getKeyCode(gameAction);
    }
}
