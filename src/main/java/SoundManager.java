import com.nokia.mid.sound.Sound;

import java.io.InputStream;

// =========================================================================
// FILE: SoundManager.java
// DESC: Manajemen efek suara dengan Nokia Sound API
// =========================================================================

public final class SoundManager {
   public Sound[] sounds;

   /**
    * Each clip is read with a single read into a fixed-size buffer. A short read leaves the tail
    * as zero bytes. Any exception stops loading the remaining clips and leaves their slots null.
    */
   public SoundManager() {
      this.sounds = new Sound[4];
      try {
         // Suara judul (indeks 0) - format 5 = WAV
         InputStream titleStream = this.getClass().getResourceAsStream("/Judul.wav");
         byte[] titleBytes = new byte[15090];
         titleStream.read(titleBytes);
         titleStream.close();
         // Format 5 is the WAV type of the Nokia Sound API. Gain 175 is on that API's 0 to 255
         // scale.
         this.sounds[0] = new Sound(titleBytes, 5);
         this.sounds[0].setGain(175);

         // Efek suara Bambo - indeks 1
         InputStream aohStream = this.getClass().getResourceAsStream("/Bambo-aoh.wav");
         byte[] aohBytes = new byte[5686];
         aohStream.read(aohBytes);
         aohStream.close();
         this.sounds[1] = new Sound(aohBytes, 5);
         this.sounds[1].setGain(175);

         // Efek suara Bambo - indeks 2
         InputStream makStream = this.getClass().getResourceAsStream("/Bambo-mak.wav");
         byte[] makBytes = new byte[4642];
         makStream.read(makBytes);
         makStream.close();
         this.sounds[2] = new Sound(makBytes, 5);
         this.sounds[2].setGain(175);

         // Efek suara Bambo - indeks 3
         InputStream ekStream = this.getClass().getResourceAsStream("/Bambo-ek.wav");
         byte[] ekBytes = new byte[3178];
         ekStream.read(ekBytes);
         ekStream.close();
         this.sounds[3] = new Sound(ekBytes, 5);
         this.sounds[3].setGain(175);
      } catch (Exception ex) {
         System.out.println(ex.toString());
      }
   }

   // Lepas resource semua efek suara
   public final void releaseAll() {
      // Every slot must be non-null. A slot left empty by a failed load throws a
      // NullPointerException here.
      for(int i = 0; i < this.sounds.length; ++i) {
         this.sounds[i].release();
      }
   }

   // Stop semua suara lalu mainkan efek suara sekali oleh indeks tertentu
   public final void playSound(byte index) {
      // Stopping every clip first means at most one sound plays at a time. index must be 0 to 3.
      for(int i = 0; i < this.sounds.length; ++i) {
         this.sounds[i].stop();
      }
      this.sounds[index].play(1);
   }
}
