// Stand-in for the phone's Nokia sound API (com.nokia.mid.sound), which no registry serves:
// only the members this game calls. The phone's speaker is a device, so this plays the WAV
// bytes through the JDK where the machine has an audio line and stays silent where it has none.
package com.nokia.mid.sound;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

public class Sound {

    /// null where the clip could not be opened
    private Clip clip;

    /**
     * type is ignored: data is always read as an audio file, while Nokia's class also takes tone
     * sequences.
     */
    public Sound(byte[] data, int type) {
        try {
            clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
        } catch (Exception e) {
            // no audio line or unreadable data: stay silent
            clip = null;
        }
    }

    /**
     * Sets the volume on a scale of 0 to 255.
     */
    public void setGain(int gain) {
        if (clip != null && clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
            FloatControl control = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
            float db = gain <= 0 ? control.getMinimum() : (float) (20 * Math.log10(gain / 255.0));
            control.setValue(Math.max(control.getMinimum(), Math.min(control.getMaximum(), db)));
        }
    }

    /**
     * Plays the sound loops times from the start; 0 loops forever.
     */
    public void play(int loops) {
        if (clip != null) {
            clip.stop();
            clip.setFramePosition(0);
            clip.loop(loops - 1);
        }
    }

    public void stop() {
        if (clip != null) {
            clip.stop();
        }
    }

    public void release() {
        if (clip != null) {
            clip.close();
            clip = null;
        }
    }
}
