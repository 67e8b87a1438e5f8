import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Main menu of four entries drawn at fixed offsets; `selected` indexes both the highlighted entry
 * and the arrow row, so it must stay within 1..4.
 */
public final class MainMenuCanvas extends FullCanvas {

// =========================================================================
    // VARIABLES

    /// reference to the parent MIDlet
    private final midletPB midlet;
    
    /// font to use for painting
    public Font font;
        
    /// an arrow image for the selection screen
    private Image arrowImage;
    
    /// background image
    private Image backgroundImage;
    
    /// menu image
    private Image menuImage;
    
    /**
     * Row pitch for the menu entries: font height plus 2 pixels, e.g. a 12-pixel font gives rows
     * at y = 94, 108, 122 and 136.
     */
    public int itemHeight;
    
    /// which item is currently selected (1,2,3,or 4)
    public int selected;
    
    /// the GameCanvas instance
    private GameCanvas gameScreen;
    
    private SoundCanvas soundScreen;
    
    /// the current player's name
    private String playerName;
    
    /// the current player's score
    private int score;

// =========================================================================
    // METHODS

// -------------------------------------------------------------------------
    /// the constructor
    public MainMenuCanvas(midletPB midlet) {

        // save reference to the parent MIDlet
        this.midlet = midlet;
        
        // get the font
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // The SoundCanvas and NameEntryCanvas screens read `itemHeight` and `font` too, so both
        // must be set before those screens paint.
        itemHeight = font.getHeight() + 2;
        
        // set the starting selection to 1
        selected = 1;
                
        // create the images
        try {
            
            // A failure on any image leaves all three null, including any that loaded before it.
            // paint() then draws the text alone.
            arrowImage = Image.createImage("/panah.png");
            backgroundImage = Image.createImage("/Background.png");
            menuImage = Image.createImage("/Menu.png");
            
        } catch (Exception ex) {
            
            // some catastrophic error occurred
            arrowImage = null;
            backgroundImage = null;
            menuImage = null;
        }
        // create the SoundCanvas instance
        soundScreen = new SoundCanvas(midlet, this, backgroundImage);
    } // end constructor

// ------------------------------------------------------------------------- 
    /// overriden methods from superclass
    public final void paint(Graphics g) {
    	
		// Nokia-specific graphics. The menu image goes through it with a manipulation value of 0,
		// which means no flip or rotation.
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
       
        // set the font
        g.setFont(font);
        
        // choose a color, any color
		g.setColor(0xffcc00);
    
    	// draw background
        if (backgroundImage != null) g.drawImage(backgroundImage,  0, 0, Graphics.TOP | Graphics.LEFT);
        
        // draw menu image
        if (menuImage != null) dg.drawImage(menuImage, 0, 0,  Graphics.TOP | Graphics.LEFT, 0);
        
        // draw selections
        g.drawString( "Start", 100, itemHeight + 80, Graphics.TOP | Graphics.LEFT);
        // Entry n is drawn at y = itemHeight * n + 80, the same formula the arrow uses, so the
        // text and the arrow stay aligned.
        g.drawString( "Pilihan", 100, itemHeight * 2 + 80, Graphics.TOP | Graphics.LEFT);
        g.drawString( "Peringkat", 100, itemHeight * 3 + 80, Graphics.TOP | Graphics.LEFT);
        g.drawString( "Instruksi", 100, itemHeight * 4 + 80, Graphics.TOP | Graphics.LEFT);
        // The exit label sits at the bottom-left, above the left soft key that keyPressed treats
        // as exit.
        g.drawString("Keluar", 0, getHeight() - font.getHeight(), Graphics.TOP | Graphics.LEFT);   
        // draw arrow
        if (arrowImage != null) g.drawImage(arrowImage, 85, itemHeight * selected + 80, Graphics.TOP | Graphics.LEFT);
    } // end paint()
 // -------------------------------------------------------------------------
    /// a key was pressed
    public final void keyPressed(int keyCode) {
    	// The left soft key exits from any selection, before the game action is checked.
    	if (keyCode == KEY_SOFTKEY1) {
    		midlet.quit();
    		return;
    	}
        // get game action
        int action = getGameAction(keyCode);
            
        // UP and DOWN wrap around, so `selected` never leaves the 1..4 range.
        if (action == UP) {
            
            // if currently on 1, jump to 4
            // else decrease by 1 
            if (selected == 1) {
                
                selected = 4;
                
            } else {
                
                selected--;

            }
            
        } else if (action == DOWN) {
            
            // if currently on 4, jump to 1
            // else increase by 1
            if (selected == 4) {
                
                selected = 1;
                
            } else {
                
                selected++;
            }
            
        } else if (action == FIRE) {
            
            switch (selected) {
                
                // Entry 1 builds a fresh GameCanvas on each start, so every game begins from a
                // new instance. It is made current before start() is called.
                case 1:
                    
                	gameScreen = new GameCanvas(midlet, this);
	                Display.getDisplay(midlet).setCurrent(gameScreen);
	                gameScreen.start();
	            	
                    break;
				// The sound screen is built once in the constructor and reused, so its setting
				// persists while the menu lives.
				case 2:
					Display.getDisplay(midlet).setCurrent(soundScreen);
					break;
                case 3:
                    
                    // show highscore
			    	HiScoreCanvas screen = new HiScoreCanvas(midlet, this, backgroundImage);
		    		// Scores are loaded before the screen becomes current, so the first paint
		    		// shows the stored list.
		    		screen.loadScores();
		    		Display.getDisplay(midlet).setCurrent(screen);
					
                    break;
                case 4:
                    
                    // show instructions
	            	Displayable help = new HelpCanvas(midlet, this, "Instruksi", backgroundImage);
			    	Display.getDisplay(midlet).setCurrent(help);            	
                    break;
            } // end switch
            
        } // end if
        
        // need to repaint
        repaint();

    } // end keyPressed()

// ------------------------------------------------------------------------- 
    /// checks whether this score makes the high score list
    public final void checkHiScore(int score) {
    
        // Stays false when the score is not positive or the record store fails, so those cases
        // fall back to the main menu.
        boolean hiscore = false;
        
        // A score of zero or less never reaches the list. The `score` field keeps its previous
        // value in that case.
        if (score > 0) {
    	
	        // Kept in the field because saveHiScore() takes only the name and writes this stored
	        // score.
	        this.score = score;
	        
	        try {
	            
	            // Records are stored best first with ids starting at 1, so the last id holds the
	            // lowest kept score.
	            RecordStore rs = RecordStore.openRecordStore("PBHiScore", true); 
	            if (rs.getNumRecords() == 0) {
	                
	                hiscore = true;
	                
	            } else {
	            
	                // see if this score is higher than the last one
	                String lastScore = new String(rs.getRecord(rs.getNumRecords()));
	                // The score is rejected only when the list already holds five or more entries
	                // and it is strictly below the lowest one. A tie still qualifies.
	                if ((parseScore(lastScore) > score) && (rs.getNumRecords() >= 5)) {
	                    
	                    hiscore = false;
	                    
	                } else {
	                	
	                	// The highscore takes only five records.
	                	// With fewer than 5 records, or when this score is at least
	                	// the last high score, we have a hiscore.
	                	hiscore = true;
	                }
	            }
	            
	            // If an exception is thrown earlier, this close is skipped and the store stays
	            // open.
	            rs.closeRecordStore();
	            
	        } catch (Exception ex) {
	            
	            // something catastrophic happened
	        	// but, lets not bother the user with the details.
	        }
        }
        
        // if high score switch to name entry
        Display d;
        
        if (hiscore) {
            
            // The name entry screen later calls saveHiScore() with the entered name.
            d = Display.getDisplay(midlet);
            d.setCurrent(new NameEntryCanvas(midlet, this, score, backgroundImage));
            
        } else {
            
            // just show mainscreen
            d = Display.getDisplay(midlet);
            d.setCurrent(this);
        }
    }
    
	/**
	 * Parses the integer value at the end of a space delimited name/score record
	 */
	private static int parseScore(String str) {
	
		// Reads digits backward from the last character up to the nearest space, so "bob   42"
		// yields 42. If the text has no space, charAt eventually gets index -1 and throws. A
		// trailing space leaves an empty string, and parseInt on that throws.
		int length = str.length()-1, score = 0;
		StringBuffer intBuffer = new StringBuffer();

		//this will parse an integer from the end of the record
		for (int i = length; (str.charAt(i) != ' '); i--) {

			intBuffer.append(str.charAt(i));
		}
		// reverse buffer
		intBuffer.reverse();
		// convert to integer
		score = Integer.parseInt(intBuffer.toString());
		return score;
	}
// ------------------------------------------------------------------------- 
    /// called by the NameEntryCanvas to save this score to the database
    public final void saveHiScore(String playerName) {
        
        // The store is opened with create set to false, so this relies on checkHiScore() having
        // created it first.
        this.playerName = playerName;
        
        try {
            
            // Record layout: name, a space, and the score, with spaces padded after the name.
            // parseScore() depends on the score being the final token after a space.
            RecordStore drs = RecordStore.openRecordStore("PBHiScore", false);
            
            if (drs.getNumRecords() == 0) {
                
                // build the string to write
                StringBuffer writeString = new StringBuffer();
                writeString.append(this.playerName);
                writeString.append(' ');
                writeString.append(score);
                
                // pad the string with spaces after the name
                if (writeString.length() < 10) {
                    
                    // The bound is recomputed after every insert, so the loop stops early. For "al
                    // 5" (length 4) it inserts 4 spaces, giving 8 characters, not 10.
                    for (int i = 0; i <= 11 - writeString.length(); i++) {
                        
                        // insert after the name
                        writeString.insert(this.playerName.length(), ' ');
                    }
                }
                
                // create the record
                drs.addRecord(writeString.toString().getBytes(), 0, writeString.length());
                
            } else {
                
                // declare some temporary variables
                String lastScore = new String();
                String toWrite = new String();
                boolean saved = false;
                int i;
                
                // loop through the records, starting with the highest score
                int numRecords = drs.getNumRecords();
                // Walks the list best first. At the first record whose score is at or below the
                // new one, the new entry is written there. Each later record is then pushed down
                // one id, and `lastScore` carries the displaced record forward.
                for (i = 1; i <= numRecords; i++) {
                    
                    if (!saved) {
                        
                        // read this record
                        lastScore = new String(drs.getRecord(i));
                        
                        // see if this score is higher
                        if (parseScore(lastScore) <= score) {
                            
                            // build the string to write
                            StringBuffer writeString = new StringBuffer();
                            writeString.append(this.playerName);
                            writeString.append(' ');
                            writeString.append(score);
                            
                            // pad the string with spaces after the name
                            if (writeString.length() < 10) {
                                
                                for (int z = 0; z <= 11 - writeString.length(); z++) {
                                    
                                    // insert after the name
                                    writeString.insert(this.playerName.length(), ' ');
                                }
                            }
                            
                            // write new score
                            drs.setRecord(i, writeString.toString().getBytes(), 0, writeString.length());
                            
                            // mark as saved
                            saved = true;
                        }
                        
                    } else {
                        
                        // shift the previous record down one place
                        toWrite = lastScore;
                        
                        // remember the record being replaced
                        lastScore = new String(drs.getRecord(i));
                        
                        // write the previous record
                        drs.setRecord(i, toWrite.getBytes(), 0, toWrite.length());
                    }
                }
                
                // check to see if we needed to add a record
                if (i <= 5 && !saved) {
                    
                    // add a new record
                    StringBuffer writeString = new StringBuffer();
                    writeString.append(this.playerName);
                    writeString.append(' ');
                    writeString.append(score);
                    drs.addRecord(writeString.toString().getBytes(), 0, writeString.toString().length());
                    
                } else if (numRecords < 5) {
                    
                    // add one last record holding the last one read
                    drs.addRecord(lastScore.getBytes(), 0, lastScore.length());
                }
            }
            
           // Skipped if any record call throws, which leaves the store open. The hiscore screen is
           // shown either way.
           drs.closeRecordStore();
        
        } catch (Exception e) {
            
            // saving failed
        }

    	// now take them to the hiscore screen
    	HiScoreCanvas screen = new HiScoreCanvas(midlet, this, backgroundImage);
		screen.loadScores();
		
		// jump to highscore canvas
    	Display.getDisplay(midlet).setCurrent(screen);
    }
// ------------------------------------------------------------------------- 
    public final void releaseResources() {
                        
        // set these to null for gc
        arrowImage = null;
        // Clearing images leaves paint() drawing the text alone. `soundScreen`
        // still holds its own reference to the background.
        backgroundImage = null;
        menuImage = null;
        gameScreen = null;
    }
    
    public final boolean isSoundOn(){
   
		// `==` compares references. This works only because `soundState` is always assigned from
		// the literals "On" and "Off", which are interned.
		if (soundScreen.soundState=="Off")
			return false;
		else
			return true;
    }
}
