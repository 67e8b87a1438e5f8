import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Displays a splash screen
 */
public final class SplashCanvas extends FullCanvas {

// =========================================================================
    // VARIABLES
    
    /// midlet
    private final midletPB midlet;
    
    /// the nextScreen to display
    private final Displayable nextScreen;
    
    /// the splash images
    private Image splashImage;
    
    /// the timer used to transition
    private Timer timer = new Timer();
    
    /// the current splash screen being shown
    private int stage;
    
// =========================================================================
    // METHODS

// ------------------------------------------------------------------------
    /**
     * Creates the splash screen
     * @param midlet The MIDlet object
     * @param nextScreen The next screen to transition to
     */
    public SplashCanvas(midletPB midlet, Displayable nextScreen) {
        
        // save reference to the parent midlet
        this.midlet = midlet;
        // Shown once both splash stages are done or a key is pressed.
        this.nextScreen = nextScreen;
        
        // we are just starting
        stage = 0;
      
        try {
            
            // load splash image
            splashImage = Image.createImage("/company.png");
        
        } catch (IOException e) {
            
            // image failed to load
            splashImage = null;
        }
    }
    
// ------------------------------------------------------------------------
    
    /**
     * Tells the class to start timing
     */
    public final void startTimer() {
        
        // cancel old timer
        if (timer != null) {
            
            // Only the newest timer drives stages, so calling this twice does not advance twice.
            timer.cancel();
        }
        
        // create the new timer
        timer = new Timer();
                    
        // start timer with 3.5 seconds
        TimerTask task = new TimerTask() {
            
            // Fires every 3.5 s. The first tick loads the title image. The second dismisses and
            // cancels the timer.
            public final void run() {
                
                // timer has expired
                if (timer != null) {
                
                    nextStage();
                }
            }
        };
        // The first tick comes after 3500 ms and then every 3500 ms, so stage 0 shows for 3.5 s
        // and stage 1 for another 3.5 s.
        timer.schedule(task, 3500, 3500);
    } // end startTimer()

// ------------------------------------------------------------------------
    /**
     * Shows the next splash image, or moves on after the last one
     */
    private void nextStage() {
        
        // `stage` only moves from 0 to 1. Any later tick dismisses.
        if (stage == 0) {
                    
            // move to the next stage
            stage = 1;
            
            // load the next splash image
            try {
                
                // load splash image
                splashImage = Image.createImage("/title.png");
            
            } catch (IOException e) {
                
                // image failed to load
                splashImage = null;
            }
                    
            // force a repaint
            repaint();
           
            // play the sound
            midlet.playSound((byte) 0);
            
        } else {
            
            // advance to the next screen
            dismiss();
        }
    } // end nextStage()
    
// ------------------------------------------------------------------------
    /**
     * Terminates the timer and moves on to the next displayable
     */
    private void dismiss() {
        
        // stop the timer
        timer.cancel();

        // move to the next screen
        midlet.show(nextScreen);
    } // end dismiss()
	
// ------------------------------------------------------------------------
    public final void paint(Graphics g) {
        
        // measure the image and the screen
        int splashWidth = splashImage.getWidth();
        // Throws if the image failed to load, because `splashImage` is then null.
        int splashHeight = splashImage.getHeight();
        int width = getWidth();
        int height = getHeight();
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        
        // clear the screen
        g.setColor(0xffffff);
        g.fillRect(0, 0, width, height);
         
        // draw elements in appropriate stage
        // center the graphic if the screen is big enough - WE BETTER BE!
        int ddiff = height - splashHeight;
        // The reserved text band is 4 pixels plus the font height. If it fits, the image is raised
        // by that much. For example, a 208-pixel screen, a 100-pixel image and a 14-pixel font
        // give ddiff = 90 and y = 45.
        if (height >= splashHeight + 4 + f.getHeight()) {
            
            // screen big enough, remove text height
            ddiff -= 4 + f.getHeight();
        }
        
        // Anchored at its horizontal center and top, so x is half the screen width.
        g.drawImage(splashImage, width/2, ddiff/2, Graphics.HCENTER | Graphics.TOP);
        
    } // end paint()

// ------------------------------------------------------------------------
    public final void keyPressed(int keyCode) {
        
        // anykey takes you to next page
        dismiss();
    } // end keyPressed()
        
} // end class
