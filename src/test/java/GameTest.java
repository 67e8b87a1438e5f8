/*
 * Tests a round on GameCanvas that is started from the menu, with its loop stopped and its board
 * cleared, so each test can write cell values straight into its private fields by reflection. Each
 * test then presses keys through keyPressed and reads score, level, cursor and flags back the same
 * way. recordSounds collects the index of every sound played. Only hitAndRunTheLoop restarts the
 * loop, letting frames run until the level changes, and then it stops the loop again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/**
 * A round started from the menu, with its loop stopped so that the board holds what a test puts
 * on it.
 */
public class GameTest extends MidletTestCase {

    /**
     * The round under test; get and set reach its private fields.
     */
    private GameCanvas game;

    /// the indexes of the sounds played, in order
    private List<Integer> played;

    @Before
    public void startRound() throws Exception {
        open(1);
        game = waitFor(GameCanvas.class);
        // Clearing thread stops the loop, and the sleep lets its last frame end, so no later frame
        // changes cells that a test has written.
        game.thread = null;
        // let the loop finish its frame
        Thread.sleep(400);
        // The board is zeroed only after the loop has stopped, so only the values a test writes
        // are on it.
        for (int[] row : cells()) {
            Arrays.fill(row, 0);
        }
        // The recorders go in after the round has started, so sounds played while the round opens
        // are not in the list.
        played = recordSounds();
    }

    @Test
    public void fireScoresFiveOnASmallMoleAndTenOnALargeOne() throws Exception {
        // A value of 8 scores 5 and leaves 47 in the cell. 13 adds 10, for 15, and also leaves 47.
        // 0 adds nothing, so clearedCount counts the two hits and sound 1 plays once for each.
        assertEquals(5, whack(8));
        assertEquals(47, cells()[1][1]);
        assertEquals(15, whack(13));
        assertEquals(47, cells()[1][1]);
        assertEquals(15, whack(0));
        assertEquals((byte) 2, get("clearedCount"));
        assertEquals("[1, 1]", played.toString());
    }

    @Test
    public void arrowsStopAtTheEdges() throws Exception {
        // From 1,1, the first press up or left already reaches 0 and the second is ignored; of
        // three presses down or right only one moves, stopping at 2.
        press(Canvas.UP, 2);
        press(Canvas.LEFT, 2);
        assertEquals("0,0", cursor());
        press(Canvas.DOWN, 3);
        press(Canvas.RIGHT, 3);
        assertEquals("2,2", cursor());
    }

    @Test
    public void fireOnABombEndsTheRoundWithItsOwnSound() throws Exception {
        // A value of 17 turns the cell into 38, ends the round and plays sound 2 alone.
        whack(17);
        assertEquals(38, cells()[1][1]);
        assertTrue((Boolean) get("gameOver"));
        assertEquals("[2]", played.toString());
    }

    @Test
    public void rightSoftKeyPausesAndResumesAndLeftSoftKeyGoesBack() throws Exception {
        // The right soft key pauses the round, and a left arrow while paused leaves the cursor at
        // 1,1. A second press resumes with a new thread, and the left soft key stops it and shows
        // the menu.
        game.keyPressed(-7);
        assertTrue(game.paused);
        press(Canvas.LEFT, 1);
        assertEquals("1,1", cursor());
        game.keyPressed(-7);
        assertFalse(game.paused);
        assertNotNull(game.thread);
        game.keyPressed(-6);
        assertNull(game.thread);
        waitFor(MainMenuCanvas.class);
    }

    @Test
    public void tenHitsRaiseTheLevelAndEmptyTheBoard() throws Exception {
        hitAndRunTheLoop(10);
        assertEquals((byte) 2, get("level"));
        assertEquals((byte) 0, get("clearedCount"));
        // at most a fresh spawn (1 to 3) stands on the board after the level's first frame
        for (int[] row : cells()) {
            for (int cell : row) {
                // Values below 6 mean the 12 written by hitAndRunTheLoop is gone too.
                assertTrue("cell " + cell, cell < 6);
            }
        }
    }

    @Test
    public void aHitDuringTheLevelDelayStillRaisesTheLevel() throws Exception {
        // An eleventh hit still ends at level 2, so the level is neither skipped nor left at 1.
        hitAndRunTheLoop(11);
        assertEquals((byte) 2, get("level"));
    }

    @Test
    public void aKeyAfterGameOverHandsTheScoreToTheNameEntry() throws Exception {
        // The three whacks leave a score of 15 and end the round, so the next key opens name entry
        // with that score as its text.
        whack(9);
        whack(14);
        whack(16);
        game.keyPressed('1');
        assertEquals("15", waitFor(NameEntryCanvas.class).scoreText);
    }

    @Test
    public void aRoundWithoutScoreGoesBackToTheMenu() throws Exception {
        // A value of 19 ends a round that has no score, so the key returns to the menu and skips
        // name entry.
        whack(19);
        game.keyPressed('1');
        waitFor(MainMenuCanvas.class);
    }

    /// whacks that many small moles, then lets the loop run until the level changes
    private void hitAndRunTheLoop(int hits) throws Exception {
        // Each value of 6 counts as one hit while the loop is stopped.
        for (int i = 0; i < hits; i++) {
            whack(6);
        }
        cells()[0][0] = 12;
        ((int[][]) get("timers"))[0][0] = 100;
        game.start();
        // The loop is polled every 20 ms for about two seconds at most, so a level that never
        // changes fails the assertions instead of hanging.
        for (int i = 0; i < 100 && ((Byte) get("level")) == 1; i++) {
            Thread.sleep(20);
        }
        game.thread = null;
    }

    /// puts a cell value under the hammer, swings, and returns the score
    private int whack(int cell) throws Exception {
        // whack always writes the cell at row 1, column 1, where the cursor stands in a fresh
        // round. It clears actionLocked so that every swing is taken, even one right after
        // another.
        cells()[1][1] = cell;
        set("actionLocked", false);
        game.keyPressed(code(game, Canvas.FIRE));
        return (Integer) get("score");
    }

    private void press(int gameAction, int times) {
        for (int i = 0; i < times; i++) {
            game.keyPressed(code(game, gameAction));
        }
    }

    private String cursor() throws Exception {
        // Gives the position as "row,col".
        return get("cursorRow") + "," + get("cursorCol");
    }

    private int[][] cells() throws Exception {
        return (int[][]) get("cells");
    }

    /**
     * Byte fields come back boxed as Byte, which is why the assertions compare them with (byte)
     * casts.
     */
    private Object get(String name) throws Exception {
        return field(game, name).get(game);
    }

    private void set(String name, Object value) throws Exception {
        field(game, name).set(game, value);
    }
}
