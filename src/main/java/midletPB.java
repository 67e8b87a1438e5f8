/*
 * Runs the game's MIDlet lifecycle: it builds the menu, the sound manager and a shared board
 * renderer, shows a splash on first start and restores the saved screen on resume, and routes
 * sound requests through the menu's sound setting.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class midletPB extends MIDlet {
    private final MainMenuCanvas menu = new MainMenuCanvas(this);
    private final SoundManager sound = new SoundManager();

    public GameRenderer board;

    private Displayable previousDisplay;

    public midletPB() {
        // Field initializers run before this body, so the menu already exists and its screen size
        // can be passed to the renderer.
        board = new GameRenderer(menu.getWidth(), menu.getHeight(), (byte) 3, (byte) 3);
    }

    public void startApp() {
        Displayable current = Display.getDisplay(this).getCurrent();

        // A missing current screen is treated as a first start.
        if (current == null) {
            SplashCanvas splash = new SplashCanvas(this, menu);
            Display.getDisplay(this).setCurrent(splash);

            // Start the timer for the splash canvas
            splash.startTimer();
        } else {
            Display.getDisplay(this).setCurrent(previousDisplay);
        }
    }

    public void pauseApp() {
        // Saved here so startApp can bring this screen back.
        previousDisplay = Display.getDisplay(this).getCurrent();
        Display.getDisplay(this).setCurrent(null);
    }

    public void destroyApp(boolean unconditional) {
        menu.releaseResources();
        sound.releaseAll();
    }

    public final void quit() {
        destroyApp(false);
        notifyDestroyed();
    }

    public final void show(Displayable d) {
        Display.getDisplay(this).setCurrent(d);
    }

    public final void playSound(byte type) {
        // Sounds play only while the menu reports sound as on.
        if (menu.isSoundOn()) {
            sound.playSound(type);
        }
    }
}
