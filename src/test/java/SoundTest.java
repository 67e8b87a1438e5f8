/*
 * Toggles the sound on entry 2, Pilihan, with fire. It checks the state text, the menu's flag and
 * the byte stored in PBSoundSettingRecord. It also checks whether playSound reaches the recorders
 * put in before the menu opened.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SoundTest extends MidletTestCase {

    @Test
    public void fireTogglesTheSoundAndStoresIt() throws Exception {
        List<Integer> played = recordSounds();
        open(2);
        SoundCanvas screen = waitFor(SoundCanvas.class);
        MainMenuCanvas menu = (MainMenuCanvas) field(screen, "menu").get(screen);
        assertEquals("On", screen.soundState);

        screen.keyPressed(code(screen, Canvas.FIRE));
        assertEquals("Off", screen.soundState);
        assertFalse(menu.isSoundOn());
        assertEquals('F', storedSetting());
        // With sound off the recorder list stays empty; after it is turned back on, index 1 is
        // recorded once.
        midlet.playSound((byte) 1);
        assertTrue(played.isEmpty());
        // the next start reads the setting again
        assertFalse(new MainMenuCanvas(midlet).isSoundOn());

        screen.keyPressed(code(screen, Canvas.FIRE));
        assertTrue(menu.isSoundOn());
        assertEquals('T', storedSetting());
        midlet.playSound((byte) 1);
        assertEquals("[1]", played.toString());

        screen.keyPressed(-6);
        waitFor(MainMenuCanvas.class);
    }

    /**
     * Reads the first byte of record 1 ('T' or 'F' here). The store is opened without being
     * created, so a store that does not exist throws and the test fails.
     */
    private static char storedSetting() throws Exception {
        RecordStore store = RecordStore.openRecordStore("PBSoundSettingRecord", false);
        char setting = (char) store.getRecord(1)[0];
        store.closeRecordStore();
        return setting;
    }
}
