/*
 * Timer task that, when it fires, makes the given NameEntryCanvas commit its pending letter.
 */
import java.util.TimerTask;

public final class CharCommitTask extends TimerTask {
    
    public NameEntryCanvas screen;

    /// the constructor
    public CharCommitTask(NameEntryCanvas home) {
        
        screen = home;
    }

    // run the task
    public final void run() {
        
        screen.commitChar();
    }
}
