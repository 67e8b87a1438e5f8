import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Sound on/off screen. The setting is kept as one byte, 'T' or 'F', in record 1 of its own record
 * store.
 */
public final class SoundCanvas extends FullCanvas {

	// =========================================================================
		// VARIABLES

		private final midletPB midlet;
		private final MainMenuCanvas menu;

		private Image background;

		public String soundState;

		// =========================================================================
		// METHODS

	// -------------------------------------------------------------------------
		/// the constructor
		public SoundCanvas(midletPB midlet, MainMenuCanvas menu, Image backgroundImage) {
			// The menu is passed in so this screen can return to it and share its font and row
			// height.
			super();
			this.midlet = midlet;
			this.menu = menu;
			background = backgroundImage;		
			// Read once here; after that, toggleSound() keeps the field and the store in step.
			soundState = readSoundSetting();
		} // end constructor
		
	// -------------------------------------------------------------------------
		/// paint the canvas
		public final void paint(Graphics g) {
			
			
			   // choose a color, any color
				g.setColor(0xffcc00);

			
			// draw the background
			if (background != null) g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);  	
			
			g.setFont(menu.font);
			String text = "Sound : " + soundState;
			int width=menu.font.stringWidth("Sound : ");
         // Centered on the width of the label "Sound : " only, so the state word extends to the
         // right of center.
         g.drawString(text, (getWidth()-width)/2,  menu.itemHeight + 80, Graphics.TOP | Graphics.LEFT);
		    g.drawString("Kembali", 0, getHeight() - menu.font.getHeight(), Graphics.TOP | Graphics.LEFT);

		} // end paint()

	// -------------------------------------------------------------------------
		/// a key was pressed
		public final void keyPressed(int keyCode) {

			// The left soft key returns to the main menu without repainting this screen.
			if (keyCode == KEY_SOFTKEY1) {
				
				// switch to main
				Display.getDisplay(midlet).setCurrent(menu);
				
				return;
						
			} else {
				// get game action
				int action = getGameAction(keyCode);
						
				if (action == FIRE) {							
					toggleSound();
				}
			} // end game action
			
			// repaint
			repaint();

		} // end keyPressed()

		private static String readSoundSetting(){
			
			
			// Index 0 holds 'T' for on and index 1 holds 'F' for off. Writes pick one byte by
			// offset.
			byte sound[] = {'T','F'};                                                                                                
			String state = "On";
			
			try {
			       //Open the record store or create if it doesn't exists
			       RecordStore sound_rs = RecordStore.openRecordStore("PBSoundSettingRecord", true);
			      
			       //If record doesn't exists, add the value : "On" as a 1 byte flag
			       //Else, read the data and update the flag value
			       if(sound_rs.getNumRecords()==0) {
			       		// On first run, 'T' is stored, so sound defaults to on.
			       		sound_rs.addRecord(sound, 0, 1);
			       }
			       else{
			       		sound = sound_rs.getRecord(1);
			       		if(sound[0] == 'T')
			       			state = "On";
			       		else
			       			state = "Off";			       			
			       }
			       //Close the record store
			       sound_rs.closeRecordStore();
				
			}  catch (Exception e) {
			// catastrophic error
			}
			// Returns "On" if the store cannot be read.
			return state;
	   }

		/**
		 * Flips the in-memory state first, so the screen shows the new value even if saving fails.
		 */
		private  void toggleSound(){
						
			byte sound[] = {'T','F'};                                                                                                
			
			if (soundState=="Off")
				soundState = "On";
			else
				soundState = "Off";
						
			try {
				
			       //Open the record store or create if it doesn't exists
			       RecordStore sound_rs = RecordStore.openRecordStore("PBSoundSettingRecord", true);
			      
			       //If record doesn't exists, add the value as a 1 byte flag
			       //Else, update the flag value
			       if(sound_rs.getNumRecords()==0) {
			       		if (soundState=="On")
			       			sound_rs.addRecord(sound, 0, 1);
			       		else
			       			sound_rs.addRecord(sound, 1, 1);
			       }
			       else{
			       		if (soundState=="On")
			       			sound_rs.setRecord(1, sound, 0, 1);	
			       		else
			       			sound_rs.setRecord(1, sound, 1, 1);	
			       		
			       }
			       //Close the record store
			       sound_rs.closeRecordStore();
				
			  } catch (Exception e) {
			  // catastrophic error
			}
			
			
	   }
}
