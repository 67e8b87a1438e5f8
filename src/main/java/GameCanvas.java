import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas
implements Runnable {
    /**
     * Single shared hammer state: the bomb branch in keyPressed sets gameOver, and the loop in run
     * stops calling update once it is set.
     */
    private final midletPB midlet; // Reference to the MIDlet
    private final MainMenuCanvas menu; // Main menu display canvas

    // Board dimensions
    private byte rows = 3;
    private byte cols = 3;

    // Core game objects
    private GameRenderer board;
    /**
     * Cell state codes: 0 is empty. 1 to 3 are freshly spawned, 6 to 11 are small moles and 12 to
     * 15 are large moles (both hittable). 16 to 19 are bombs, 47, 5 and 4 are the hit sequence,
     * and 37 to 40 are exploded bombs.
     */
    private int[][] cells;
    /**
     * Frames left per cell; a cell is emptied when its timer reads 0, and timers keep counting
     * below 0 until the next spawn or hit.
     */
    private int[][] timers;
    private Random random;
    private Font font;

    // Runtime state
    private byte cursorCol = 1;
    private byte cursorRow = 1;
    /**
     * Counts 10 down to 0, then wraps back to 10, so update spawns once every 11 frames.
     */
    private byte spawnTimer = 10;
    private byte actionCooldown = 0;
    private byte levelDelay = 0;

    private int score = 0;
    /**
     * Target frame length in ms; it drops 10 per level, reaching 110 at level 10.
     */
    private int frameDelay = 200;

    private boolean actionLocked = false;
    private boolean gameOver = false;
    private boolean exiting = false;

    private byte clearedCount = 0; // Number of cleared moles in the current level
    private byte level = 1; // Current game level

    public Thread thread;
    public boolean paused = false;

    // Constructor
    public GameCanvas(midletPB midlet, MainMenuCanvas menu) {
        this.rows = 3;
        this.cols = 3;
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.board = midlet.board;
        this.cells = new int[this.rows][this.cols];
        this.timers = new int[this.rows][this.cols];
        this.random = new Random();
        this.menu = menu;
        this.midlet = midlet;
    }

    // Paint callback — draws board, hammer, score, and pause/gameover overlays
    public final void paint(Graphics graphics) {
        // Draw game board using current cell state
        board.drawBoard(graphics, cells, (font.getHeight() << 1) + 4);

        // Draw hammer cursor (uses current cursor position)
        board.drawHammer(graphics, cursorRow, cursorCol, actionLocked);

        // Show "Game Over" overlay if needed
        if (gameOver) {
            board.drawGameOver(graphics);
        }

        // Configure font and color for score/level display
        graphics.setFont(font);
        graphics.setColor(0xFFCC00);

        // Show score and level if not paused, otherwise show "Paused"
        if (!paused) {
            graphics.drawString(Integer.toString(level), 128, 12, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(Integer.toString(score), 128, 24, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawString("Paused", 128, 18, Graphics.TOP | Graphics.LEFT);
        }

    }

    // Main game loop — runs on its own thread
    public final void run() {
        Thread currentThread = Thread.currentThread();

        try {
            // Setting thread to null or replacing it ends this loop at its next check; pause,
            // start and the exit keys rely on this.
            while (currentThread == thread) {
                // If not paused, update state
                if (!paused) {
                    long startTime = System.currentTimeMillis();

                    // When not game over, update game logic
                    if (!gameOver) {
                        update();
                    }

                    // Draw the updated frame
                    repaint();
                    serviceRepaints();

                    long elapsed = System.currentTimeMillis() - startTime;

                    // Sleeps only for what is left of frameDelay, so a slow frame is not delayed
                    // further. The counters tick once per frame on both paths.
                    if (elapsed < frameDelay) {
                        Thread.sleep(frameDelay - elapsed);
                        
                        // Update spawn timer & cooldown
                        spawnTimer =
                        (byte) ((spawnTimer != 0) ? spawnTimer - 1 : 10);
                        
                        if (actionCooldown != 0) actionCooldown -= 1;
                        if (levelDelay != 0) levelDelay -= 1;
                    } else {
                        spawnTimer =
                        (byte) ((spawnTimer != 0) ? spawnTimer - 1 : 10);

                        if (actionCooldown != 0) actionCooldown -= 1;
                        if (levelDelay != 0) levelDelay -= 1;

                        // Yield to other threads
                        Thread.yield();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, ends the loop quietly.
            return;
        }
    }

    // Core game logic update
    private void update() {
        int m, n, roll;

        // Level progression
        if (clearedCount >= 10 && levelDelay == 0 && level != 10) {
            level++;
            clearedCount = 0;
            frameDelay -= 10;
            // The wrap from 0 to 10 after this frame makes a spawn happen on the next update.
            spawnTimer = 0;
            actionLocked = false;

            for(m = 0; m < rows; m++) {
                for(n = 0; n < cols; n++) {
                    cells[m][n] = 0;
                    timers[m][n] = 0;
                }
            }
            return;
        }

        // Reset action lock if cooling period ended
        if (actionCooldown == 0) {
            actionLocked = false;
        }

        // Update each cell state
        for(m = 0; m < rows; m++) {
            for(n = 0; n < cols; n++) {
                if (timers[m][n] == 0) {
                    cells[m][n] = 0;
                }

                // Handle mole lifecycle and animations
                if (cells[m][n] == 1) {
                    // Spawn sets the timer to 15, so this fires on the third update after
                    // spawning.
                    if (timers[m][n] == 12) {
                        // abs of a remainder by 6 is 0 to 5, giving a random small-mole frame from
                        // 6 to 11.
                        cells[m][n] = 
                        6 + Math.abs(random.nextInt() % 6);
                    }
                } else if (cells[m][n] == 2) {
                    if (timers[m][n] == 12) {
                        roll = Math.abs(random.nextInt() % 100);
                        // Same threshold as spawning: at level 1, 77% of these become bombs; at
                        // level 10, 41%.
                        if (roll <= (80 - 4 * level)) {
                            cells[m][n] = 16;
                        } else {
                            cells[m][n] = 12;
                        }
                    }
                } else if (cells[m][n] == 3) {
                    if (timers[m][n] == 12) {
                        roll = Math.abs(random.nextInt() % 100);
                        if (roll <= (80 - 4 * level)) {
                            cells[m][n] = 18;
                        } else {
                            cells[m][n] = 14;
                        }
                    }
                } else if (cells[m][n] >= 6 && cells[m][n] <= 11) {
                    // Small moles re-pick their frame every update, and the pairs below alternate
                    // each frame for animation.
                    cells[m][n] = 6 +
                    (Math.abs(random.nextInt() % 6));
                } else if (cells[m][n] == 12) {
                    cells[m][n] = 13;
                } else if (cells[m][n] == 13) {
                    cells[m][n] = 12;
                } else if (cells[m][n] == 14) {
                    cells[m][n] = 15;
                } else if (cells[m][n] == 15) {
                    cells[m][n] = 14;
                } else if (cells[m][n] == 16) {
                    cells[m][n] = 17;
                } else if (cells[m][n] == 17) {
                    cells[m][n] = 16;
                } else if (cells[m][n] == 18) {
                    cells[m][n] = 19;
                } else if (cells[m][n] == 19) {
                    cells[m][n] = 18;
                } else if (cells[m][n] == 47) {
                    // Hit timer 4 gives 47 for two frames, then 5, then 4, then empty once the
                    // timer reaches 0.
                    if (timers[m][n] == 2) {
                        cells[m][n] = 5;
                    }
                } else if (cells[m][n] == 5) {
                    cells[m][n] = 4;
                }
                timers[m][n]--;
            }
        }

        // Spawn new moles
        if (spawnTimer == 10) {
            m = Math.abs(random.nextInt() % rows);
            n = Math.abs(random.nextInt() % cols);
            roll = Math.abs(random.nextInt() % 100);

            if (cells[m][n] == 0) {
                // With roll in 0 to 99 at level 1: 0 to 76 gives type 1 (77%), 77 to 88 gives type
                // 2 (12%), and 89 to 99 gives type 3 (11%).
                if (roll <= (80 - 4 * level)) {
                    cells[m][n] = 1;
                } else if (roll <= (90 - 2 * level)) {
                    cells[m][n] = 2;
                } else {
                    cells[m][n] = 3;
                }
                timers[m][n] = 15;
            }
        }
    }

    public final synchronized void start() {
        // The old loop sees a different thread and exits.
        thread = null;
        thread = new Thread(this);
        thread.start();
    }

    public final void keyPressed(int keyCode) {
        // Handle input when game is over
        if (gameOver) {
            // Guards against a second key press submitting the score twice.
            if(exiting) return;
            exiting = true;
            thread = null;
            menu.checkHiScore(score);
            returnToMenu(false);
            return;
        }

        // Left soft key returns to the menu
        if (keyCode == FullCanvas.KEY_SOFTKEY1) {
            thread = null;
            exiting = true;
            returnToMenu(true);
            return;
        }

        // Right soft key toggles pause
        if (keyCode == FullCanvas.KEY_SOFTKEY2) {
            if (!paused) pause();
            else resume();
            repaint();
            return;
        }

        // Map key to game action
        int action = getGameAction(keyCode);

        // Ignore input if paused or action currently locked (cooldown)
        if (paused || actionLocked) return;

        switch (action) {
            case UP: // Up: move cursor up if not at top edge
                if (cursorRow != 0) {
                    --cursorRow;
                }
                break;
            case LEFT: // Left: move cursor left if not at left edge
                if (cursorCol != 0) {
                    --cursorCol;
                }
                break;
            case RIGHT: // Right: move cursor right if not at right edge
                if (cursorCol != (rows - 1)) {
                    ++cursorCol;
                }
                break;
            case DOWN: // Down: move cursor down if not at bottom edge
                if (cursorRow != (cols - 1)) {
                    ++cursorRow;
                }
                break;
            case FIRE: // Action key (e.g., '5'): attempt to whack the cell under cursor
                // Whacking a mole (cells with values 6..15 were considered moles/hittable)
                if (cells[cursorRow][cursorCol] >= 6 && cells[cursorRow][cursorCol] <= 15) {
                    // Points depend on mole size/type (smaller -> fewer points)
                    score += (cells[cursorRow][cursorCol] <= 11 ? 5 : 10);
                    // Mark cell as "hit" animation (47) and set timer for that state
                    cells[cursorRow][cursorCol] = 47;
                    // The 4-frame hit sequence is driven by update.
                    timers[cursorRow][cursorCol] = 4;
                    // Count cleared moles for level progression
                    ++clearedCount;
                    if (clearedCount == 10) {
                        // Give a short delay before level progression
                        levelDelay = 4;
                    }
                    // Play small hit sound
                    midlet.playSound((byte) 1);
                }
                // Whacking a bomb (values 16..19) ends the game when hit
                else if (cells[cursorRow][cursorCol] >= 16 && cells[cursorRow][cursorCol] <= 19) {
                    // Transition cell to "exploded" variant for display
                    cells[cursorRow][cursorCol] += 21;
                    timers[cursorRow][cursorCol] = 4;
                    // Play bomb explosion sounds (two different indexes based on state: the
                    // cell is already raised by 21, so 16/17 play 2 and 18/19 play 3)
                    midlet.playSound((byte) (cells[cursorRow][cursorCol] <= 38 ? 2 : 3));
                    // Trigger game over state
                    endGame();
                }

                // After any whack attempt, lock action for a short cooldown
                actionCooldown = 2;
                actionLocked = true;
                break;
            }
    }

    // Game over state
    private synchronized void endGame() {
        gameOver = true;
    }

    // Cleanly exit game and return to menu
    private void returnToMenu(boolean showMenu) {
        cells = null;
        if(showMenu) Display.getDisplay(midlet).setCurrent(menu);
    }

    // Pause game
    private void pause() {
        paused = true;
        thread = null;
    }

    // Resume paused game
    private void resume() {
        synchronized (this) {
            paused = false;
            thread = new Thread(this);
            thread.start();
        }
    }

    // Called automatically when app moves to background
    public final void hideNotify() {
        pause();
    }
}
