/*
 * Checks high scores end to end. checkHiScore opens NameEntryCanvas for a qualifying score, digit
 * keys spell the name by multi-tap, and the left soft key saves it. HiScoreCanvas then lists the
 * stored rows best first. shown reads that list by reflection and squeezes the padding between
 * name and score to one space.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Scores handed to the menu as a finished round hands them, named on NameEntryCanvas and listed
 * on HiScoreCanvas.
 */
public class HiScoreTest extends MidletTestCase {

    @Test
    public void multiTapLettersCommitDeleteAndStopAtFive() throws Exception {
        menu().checkHiScore(25);
        NameEntryCanvas entry = waitFor(NameEntryCanvas.class);
        // Two presses of 2 reach b, and a press of 3 commits b and starts a new pending letter.
        // The first -7 drops the pending letter, leaving b, and the second deletes b.
        entry.keyPressed('2');
        entry.keyPressed('2');
        entry.keyPressed('3');
        assertEquals("b", entry.nameBuffer.toString());
        entry.keyPressed(-7);
        assertEquals("b", entry.nameBuffer.toString());
        entry.keyPressed(-7);
        assertEquals("", entry.nameBuffer.toString());
        // Three presses of 9 cycle to y, and the 800 ms pause commits it without another key.
        entry.keyPressed('9');
        entry.keyPressed('9');
        entry.keyPressed('9');
        Thread.sleep(800);
        assertEquals("y", entry.nameBuffer.toString());
        // Each key commits the letter before it: a, d, g and j fill the name to five, yadgj, and
        // any letters after that are dropped.
        for (char key = '2'; key <= '8'; key++) {
            entry.keyPressed(key);
        }
        Thread.sleep(800);
        assertEquals("yadgj", entry.nameBuffer.toString());
        entry.keyPressed(-6);
        assertEquals("[yadgj 25]", shown());
    }

    @Test
    public void nameEntryPaintsWithoutTheMenusBackground() throws Exception {
        // Built directly with null as the last argument; a key press and a paint on a 176 by 220
        // image must still run without throwing.
        NameEntryCanvas entry = new NameEntryCanvas(midlet, menu(), 5, null);
        entry.keyPressed('2');
        entry.paint(Image.createImage(176, 220).getGraphics());
    }

    @Test
    public void scoresAreKeptBestFirstAndOnlyTheTopFive() throws Exception {
        MainMenuCanvas menu = menu();
        // The names 2 to 6 become a, d, g, j and m, with commitChar ending the pending letter
        // before it is saved. The list ends best first, and 4, lower than all five kept scores,
        // goes straight back to the menu with no name entry.
        int[] scores = {20, 40, 10, 30, 5};
        char[] names = {'2', '3', '4', '5', '6'};
        for (int i = 0; i < scores.length; i++) {
            menu.checkHiScore(scores[i]);
            NameEntryCanvas entry = waitFor(NameEntryCanvas.class);
            entry.keyPressed(names[i]);
            entry.commitChar();
            entry.keyPressed(-6);
            waitFor(HiScoreCanvas.class);
        }
        assertEquals("[d 40, j 30, a 20, g 10, m 5]", shown());
        menu.checkHiScore(4);
        waitFor(MainMenuCanvas.class);
    }

    @Test
    public void peringkatShowsTheStoredTopFiveOrAnEmptyList() throws Exception {
        open(3);
        assertEquals("[]", shown());
        HiScoreCanvas empty = waitFor(HiScoreCanvas.class);
        // On an empty store no row is shown and lastScoreIndex is -1.
        assertEquals(-1, field(empty, "lastScoreIndex").get(empty));
        empty.keyPressed(-6);
        MainMenuCanvas menu = waitFor(MainMenuCanvas.class);
        // Six rows are written straight into PBHiScore as a name padded with spaces before the
        // score. Fire on the returned menu opens the list again, and only the top five show.
        RecordStore store = RecordStore.openRecordStore("PBHiScore", true);
        for (int score = 60; score > 0; score -= 10) {
            byte[] record = ("ab     " + score).getBytes();
            store.addRecord(record, 0, record.length);
        }
        store.closeRecordStore();
        menu.keyPressed(code(menu, Canvas.FIRE));
        assertEquals("[ab 60, ab 50, ab 40, ab 30, ab 20]", shown());
    }

    /// the list on the high score screen, one "name score" a row
    private String shown() throws Exception {
        // Null slots are skipped and the others are joined with commas.
        HiScoreCanvas screen = waitFor(HiScoreCanvas.class);
        StringBuilder rows = new StringBuilder();
        for (String row : (String[]) field(screen, "scores").get(screen)) {
            if (row != null) {
                rows.append(rows.length() == 0 ? "" : ", ").append(row.trim().replaceAll(" +", " "));
            }
        }
        return "[" + rows + "]";
    }
}
