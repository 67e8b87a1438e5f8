/*
 * Pauses and restarts the midlet through MIDletAccess during a round and checks that the same
 * GameCanvas is shown again. It then checks that hideNotify pauses the round and clears its
 * thread.
 */
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest extends MidletTestCase {

    @Test
    public void resumeBringsBackTheScreenAndAHiddenGamePauses() throws Exception {
        open(1);
        GameCanvas game = waitFor(GameCanvas.class);
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        access.pauseApp();
        access.startApp();
        Thread.sleep(300);
        assertSame(game, waitFor(GameCanvas.class));

        game.hideNotify();
        assertTrue(game.paused);
        assertNull(game.thread);
    }
}
