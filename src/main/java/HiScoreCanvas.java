import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// =========================================================================
// FILE: HiScoreCanvas.java
// DESC: Layar leaderboard top-5 skor tertinggi
// =========================================================================

public final class HiScoreCanvas extends FullCanvas { // Layar menampilkan daftar skor tertinggi
   private final midletPB midlet;
   private final MainMenuCanvas menu;
   private String[] scores; // Array string untuk top-5 skor ; indeks 0..4
   /**
    * The number of shown scores is lastScoreIndex + 1, so -1 means none and 4 means five.
    */
   private int lastScoreIndex; // Indeks skor terakhir yang terisi (-1 jika kosong)
   private Image background;

   public HiScoreCanvas(midletPB midlet, MainMenuCanvas menu, Image background) {
      this.midlet = midlet;
      this.menu = menu;
      this.background = background;
      this.scores = new String[5];
      this.lastScoreIndex = -1; // -1 berarti tidak ada skor tersimpan
   }

   public final void paint(Graphics g) {
      g.setColor(0xffcc00); // Warna teks
      if(this.background != null) g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
      g.setFont(this.menu.font);
      // Judul "Nilai Tertinggi" rata tengah di baris atas
      int titleX = (this.getWidth() - this.menu.font.stringWidth("Nilai Tertinggi")) / 2;
      g.drawString("Nilai Tertinggi", titleX, 0, Graphics.TOP | Graphics.LEFT);

      // Only slots 0 to lastScoreIndex are read, so untouched null slots are never measured.
      if(this.lastScoreIndex > -1) {
         // Tampilkan maksimal 5 skor dengan jarak 15px
         for(int i = 0; i <= this.lastScoreIndex; ++i) {
            // Rows are 15 px apart starting at y = 30, so the fifth score is drawn at y = 90.
            int x = (this.getWidth() - this.menu.font.stringWidth(this.scores[i])) / 2;
            g.drawString(this.scores[i], x, i * 15 + 30, Graphics.TOP | Graphics.LEFT);
         }
      } else {
         // Tidak ada skor tersimpan
         int x = (this.getWidth() - this.menu.font.stringWidth("Daftar Peringkat Kosong")) / 2;
         g.drawString("Daftar Peringkat Kosong", x, 30, Graphics.TOP | Graphics.LEFT);
      }

      // Label "Kembali" di kiri bawah
      int y = this.getHeight() - this.menu.font.getHeight();
      g.drawString("Kembali", 0, y, Graphics.TOP | Graphics.LEFT);
   }

   public final void keyPressed(int keyCode) {
      // Tombol lunak kiri: kembali ke Main Menu
      if(keyCode == KEY_SOFTKEY1) {
         Display.getDisplay(this.midlet).setCurrent(this.menu);
      }
   }

   // Muat top-5 skor dari RMS
   public final void loadScores() {
      try {
         RecordStore rs = RecordStore.openRecordStore("PBHiScore", true);
         // RMS record IDs start at 1, so record i goes into slot i - 1. IDs 1 to 5 are read in
         // turn. If an ID is missing, getRecord throws, and the scores read so far stay.
         int recordCount = rs.getNumRecords();
         if(recordCount != 0) {
            int maxRecords = recordCount > 5 ? 5 : recordCount;
            for(int i = 1; i <= maxRecords; ++i) {
               // The bytes are decoded with the platform's default encoding.
               String scoreStr = new String(rs.getRecord(i));
               this.scores[i - 1] = scoreStr;
               // lastScoreIndex is only ever raised here. A second call rewrites the same slots
               // from the start.
               this.lastScoreIndex = i - 1;
            }
         }
         rs.closeRecordStore();
      } catch (Exception e) {
         // Kesalahan RMS diabaikan
      }
   }
}
