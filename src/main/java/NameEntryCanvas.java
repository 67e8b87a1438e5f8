/*
 * Lets the player enter a name of up to five letters with multi-tap keypad input and hands it to
 * the menu to be saved with the score. Pressing one digit key repeatedly cycles through its
 * letters. The pending letter, held in selectedKey and letterIndex, is appended to nameBuffer by
 * commitChar. That happens when a different digit key is pressed, or when a CharCommitTask fires
 * 500 ms after the last press. keyPressed, paint and commitChar are synchronized, so a commit from
 * the timer thread cannot interleave with key handling or drawing. KEY_SOFTKEY1 sends the name to
 * MainMenuCanvas.saveHiScore, and KEY_SOFTKEY2 deletes.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NameEntryCanvas extends FullCanvas {
    
// =========================================================================
    // VARIABLES
    
    /// The MainMenu
    private final MainMenuCanvas menu;
    
    /**
     * May be null, in which case paint draws only text.
     */
    private Image background;
    
    /// the editable name
    public StringBuffer nameBuffer;
    
    /// the score to save if it works
    public String scoreText;
    
// keypad variables
    
    /**
     * The letters on the keys 2 to 9
     */
    public final static String[] keyLetters = {
        
        "abc",              // 2
        "def",              // 3
        "ghi",              // 4
        "jkl",              // 5
        "mno",              // 6
        "pqrs",             // 7
        "tuv",              // 8
        "wxyz",             // 9
    };
    
    // current keypress
    public int selectedKey = -1;

    // current letter pos in selectedKey
    public int letterIndex;
    
    // timer counting down
    public Timer commitTimer;

// =========================================================================
    // METHODS

// ------------------------------------------------------------------------- 
    
    /**
     * Creates a new NameEntryCanvas
     * @param midlet The MIDlet object
     * @param menu The main menu that saves the score
     * @param score The score reached
     * @param backgroundImage The background image
     */
    public NameEntryCanvas(midletPB midlet, MainMenuCanvas menu, int score, Image backgroundImage) {
        
        // save reference to the main menu
        this.menu = menu;
        background = backgroundImage;
        
        // save this
        scoreText = Integer.toString(score);
        
        // set up the namebuffer
        nameBuffer = new StringBuffer();
    }
        
// -------------------------------------------------------------------------
    public final synchronized void paint(Graphics g) {
        
        // choose a color, any color
        g.setColor(0xffcc00);

        // draw the background
        if (background != null) g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
  
        // set the font
        g.setFont(menu.font);
        
        // draw phrases
        g.drawString( "Masuk Peringkat Nilai", (getWidth() - menu.font.stringWidth("Masuk Peringkat Nilai"))/2, 0, Graphics.TOP | Graphics.LEFT);
        // Each line is centred by subtracting its width from the canvas width and halving, at
        // fixed y offsets down the screen.
        g.drawString( "Tertinggi!", (getWidth() - menu.font.stringWidth("Tertinggi!"))/2, 15, Graphics.TOP | Graphics.LEFT);
        g.drawString( "dengan nilai :", (getWidth() - menu.font.stringWidth("dengan nilai :"))/2, 35, Graphics.TOP | Graphics.LEFT);
        g.drawString( scoreText, (getWidth() - menu.font.stringWidth(scoreText))/2, 55, Graphics.TOP | Graphics.LEFT);
        g.drawString( "masukkan nama :", (getWidth() - menu.font.stringWidth("masukkan nama :"))/2, 75, Graphics.TOP | Graphics.LEFT);
        g.drawString( "(max 5 huruf)", (getWidth() - menu.font.stringWidth("(max 5 huruf)"))/2, 90, Graphics.TOP | Graphics.LEFT);
        
        // A pending letter is shown only while the name still has room, matching the limit
        // commitChar enforces.
        if ((selectedKey > -1) && (nameBuffer.length() < 5)) {

            // write name entry
            if (nameBuffer.length() > 0) {
                
                // The name starts at the left edge of a five-character field sized by "12345", so
                // it stays put as it grows. With a width of 128 and a field width of 30, x is 49.
                g.drawString( nameBuffer.toString(), (getWidth() - menu.font.stringWidth("12345"))/2, 110, Graphics.TOP | Graphics.LEFT);
                // The uncommitted letter is drawn right after the committed text, where it will
                // land once committed.
                g.drawChar(NameEntryCanvas.keyLetters[selectedKey].charAt(letterIndex),
                	(getWidth() - menu.font.stringWidth("12345"))/2 + menu.font.stringWidth(nameBuffer.toString()),
                	110,  Graphics.TOP | Graphics.LEFT);     
                         
                        
            } else {
                
                g.drawChar(NameEntryCanvas.keyLetters[selectedKey].charAt(letterIndex),
                	(getWidth() - menu.font.stringWidth("12345"))/2, 
                		110,  Graphics.TOP | Graphics.LEFT);
            }
            // An underline one "5" glyph wide, one pixel below the text, marks the slot the
            // pending letter occupies.
            g.drawLine((getWidth() - menu.font.stringWidth("12345"))/2 + menu.font.stringWidth(nameBuffer.toString()), 
            	110 + menu.font.getHeight() +1, 
            	(getWidth() - menu.font.stringWidth("12345"))/2 + menu.font.stringWidth(nameBuffer.toString()) + menu.font.stringWidth("5"),
            	110 + menu.font.getHeight() +1);
            
        } else {
            
            if (nameBuffer.length() > 0) {
                
                g.drawString( nameBuffer.toString(), (getWidth() - menu.font.stringWidth("12345"))/2, 110, Graphics.TOP | Graphics.LEFT);
                // No underline once the name holds five letters, since there is no next slot.
                if (nameBuffer.length() < 5) {
                
	                g.drawLine((getWidth() - menu.font.stringWidth("12345"))/2 + menu.font.stringWidth(nameBuffer.toString()), 
	            	110 + menu.font.getHeight() +1, 
	            	(getWidth() - menu.font.stringWidth("12345"))/2 + menu.font.stringWidth(nameBuffer.toString()) + menu.font.stringWidth("5"),
	            	110 + menu.font.getHeight() +1);
                }
            } else {
            	// With an empty name and nothing pending, the underline marks the first slot.
            	g.drawLine((getWidth() - menu.font.stringWidth("12345"))/2, 
            	110 + menu.font.getHeight() +1, 
            	(getWidth() - menu.font.stringWidth("12345"))/2 + menu.font.stringWidth("5"),
            	110 + menu.font.getHeight() +1);
            }
        } 
        
        g.drawString("OK", 0, getHeight()-menu.font.getHeight(), Graphics.TOP | Graphics.LEFT);   

        // Right-aligned by subtracting its own width from the canvas width.
        g.drawString("Hapus", getWidth()-menu.font.stringWidth("Hapus"), getHeight()-menu.font.getHeight(), Graphics.TOP | Graphics.LEFT);    

    } // end paint()
    
// -------------------------------------------------------------------------
    public final synchronized void keyPressed(int keyCode) {
        
        // There is no return after saving, so the else branch below still runs for this key and
        // cancels any pending commit timer.
        if (keyCode == KEY_SOFTKEY1) {
            
            // saving, return to main
            menu.saveHiScore(nameBuffer.toString());
            
        }
        if (keyCode == KEY_SOFTKEY2) {
            
            // backspace
            if (selectedKey != -1) {
                
                // delete char currently waiting to be committed
                selectedKey = -1;
                // Only the uncommitted letter is discarded, and nameBuffer is left untouched. The
                // commit timer keeps running, but commitChar ignores it while selectedKey is -1.
                letterIndex = 0;
                
            } else {
                
                // char waiting already committed, delete it
                if (nameBuffer.length() > 0) {
                    
                    // Removes the last committed letter. An empty name is left as is.
                    nameBuffer.delete(nameBuffer.length()-1, nameBuffer.length());
                }
            }
        } else {
            
            // cancel commit timer
            if (commitTimer != null) {
                
                // Stops the previous countdown so that only the latest press can trigger a timed
                // commit.
                commitTimer.cancel();
            }
            
            // calculate selectedKey for 2-9
            // only letters from 2 up
            if (nameBuffer.length() < 5) {
	            // MIDP number-key codes equal the digit's character code, so the 2 key (50) maps
	            // to index 0 and the 9 key (57) to index 7.
	            int toCheck = keyCode - 50;
	            
	            // Keys 0, 1, star, hash and soft keys give indexes outside 0 to 7 and clear the
	            // pending letter.
	            if (toCheck >= 0 && toCheck < keyLetters.length ) {
	                
	                // Either the same key again or the first key with nothing pending. Both keep
	                // editing in place rather than committing.
	                if (toCheck == selectedKey || selectedKey == -1) {
	                    
	                    // same char chosen again
	                    if (toCheck != selectedKey) {
	                        
	                        selectedKey = toCheck;
	                        letterIndex = 0;
	                    } else {
	                        
	                        // Cycles the letters on the key. Pressing 7 five times gives p, q, r,
	                        // s, then p again.
	                        letterIndex++;
	                        if (letterIndex >= keyLetters[selectedKey].length()) {
	                            
	                            letterIndex = 0;
	                        }
	                    }
	                } else {
	                    
	                    // save char and switch to new
	                    commitChar();
	                    // commitChar sets selectedKey to -1, so the new key is stored after it.
	                    letterIndex = 0;
	                    selectedKey = toCheck;
	                }
	                
	                // A fresh Timer is needed each time because a cancelled Timer cannot schedule
	                // new tasks.
	                commitTimer = new Timer();
	                // After 500 ms with no other key, the task calls commitChar on the timer
	                // thread.
	                commitTimer.schedule(new CharCommitTask(this), 500);
	                
	            } else {
	                
	                // not a letter key
	                selectedKey = -1;
	            }
	            
            } else {
            	// name is full
                selectedKey = -1;            	
            }
        }
        
        // repaint
        repaint();
    } // end keyPressed();
    
// -------------------------------------------------------------------------
    public final synchronized void commitChar() {
        
        if (selectedKey != -1) {
            
        	// A letter arriving when five are already stored is dropped, but the pending state is
        	// still cleared.
        	if (nameBuffer.length() < 5 )
        		nameBuffer.append(NameEntryCanvas.keyLetters[selectedKey].charAt(letterIndex));
            selectedKey = -1;
            // Needed because a timed commit comes from the timer thread, with no key press to
            // trigger the repaint in keyPressed.
            repaint();
        }
    }

} // end class
