/*
 * Shows either an about screen or a four-page instruction text on a full-screen canvas, chosen by
 * the screen name given to the constructor. paint draws the background, applies the menu canvas's
 * font, lets drawContent draw the page text, then adds the back label. keyPressed either hands the
 * display back to the menu canvas or moves the page within 1 to 4 and repaints. The font is read
 * from the menu canvas on every paint and key press, so that font must already be set.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// =========================================================================
// FILE: HelpCanvas.java
// DESC: Layar bantuan & tentang game
// =========================================================================

public final class HelpCanvas extends FullCanvas {
   private final midletPB midlet;
   /**
    * Supplies the font for drawing and measuring text, and is the screen shown again when the user
    * leaves.
    */
   private final MainMenuCanvas menu;
   private final String screenName; // Nama layar yang ditampilkan ("Instruksi" atau "about")
   private Image background; // Gambar latar belakang
   /**
    * Only read on the instruction screen; keyPressed keeps it within 1..4, and nothing resets it
    * on leaving, so this object reopens at the page last shown.
    */
   private int page;       // Nomor halaman instruksi saat ini (1-4)

   public HelpCanvas(midletPB midlet, MainMenuCanvas menu, String screenName, Image background) {
      this.screenName = screenName;
      this.midlet = midlet;
      this.menu = menu;
      this.background = background;
      this.page = 1; // Mulai dari halaman pertama
   }

   /**
    * Order matters: the background is drawn first so the text drawn after it sits on top.
    */
   public final void paint(Graphics g) {
      g.setColor(0xffcc00); // Warna teks
      if(this.background != null) g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
      // drawContent and drawCentered measure widths with this same font, so centring and right
      // alignment match what is drawn.
      g.setFont(this.menu.font);
      this.drawContent(g);
      // Label "Kembali" di kiri bawah
      int y = this.getHeight() - this.menu.font.getHeight();
      g.drawString("Kembali", 0, y, Graphics.TOP | Graphics.LEFT);
   }

   // Gambar konten halaman sesuai layar "Instruksi" atau "about"
   private void drawContent(Graphics g) {
      // Any other screen name draws no content here, leaving only the background and the back
      // label.
      if(this.screenName == "about") {
         this.drawCentered(g, 0, this.screenName);
         this.drawCentered(g, 30, "Pentung Bambo ver 1.0 by ");
         this.drawCentered(g, 50, "Nusa Games ");
         this.drawCentered(g, 70, "Programmers:");
         this.drawCentered(g, 85, "Andi Pratama");
         this.drawCentered(g, 100, "Budi Santoso");
         this.drawCentered(g, 120, "Artists:");
         this.drawCentered(g, 135, "Rudi");
         this.drawCentered(g, 150, "Dewi Lestari");
      } else if(this.screenName == "Instruksi") {
         this.drawCentered(g, 0, this.screenName);
         String pageNum = Integer.toString(this.page) + "/4";
         // Right-aligns the counter: x is the screen width minus the text width, so "2/4" ends
         // flush with the right edge.
         g.drawString(pageNum, this.getWidth() - this.menu.font.stringWidth(pageNum), 0, Graphics.TOP | Graphics.LEFT);
         if(this.page == 1) {
            // Text lines step 15px down from y 30 at x 10, and a sentence may run on from one page
            // to the next.
            g.drawString("  Tujuan dari game ini", 10, 30, Graphics.TOP | Graphics.LEFT);
            g.drawString("adalah untuk memukul", 10, 45, Graphics.TOP | Graphics.LEFT);
            g.drawString("sebanyak mungkin Bambo", 10, 60, Graphics.TOP | Graphics.LEFT);
            g.drawString("yang muncul. Bambo", 10, 75, Graphics.TOP | Graphics.LEFT);
            g.drawString("adalah seorang anak", 10, 90, Graphics.TOP | Graphics.LEFT);
            g.drawString("berambut hijau yang", 10, 105, Graphics.TOP | Graphics.LEFT);
            g.drawString("badung. Namun jangan", 10, 120, Graphics.TOP | Graphics.LEFT);
            g.drawString("sampai memukul Abe (anak", 10, 135, Graphics.TOP | Graphics.LEFT);
            g.drawString("laki-laki yang berambut", 10, 150, Graphics.TOP | Graphics.LEFT);
            g.drawString("hitam) dan Cici (anak", 10, 165, Graphics.TOP | Graphics.LEFT);
         } else if(this.page == 2) {
            g.drawString("perempuan yang berambut", 10, 30, Graphics.TOP | Graphics.LEFT);
            g.drawString("pirang) yang baik. ", 10, 45, Graphics.TOP | Graphics.LEFT);
            g.drawString("Apabila memukul Abe atau", 10, 60, Graphics.TOP | Graphics.LEFT);
            g.drawString("Cici maka game akan", 10, 75, Graphics.TOP | Graphics.LEFT);
            g.drawString("berakhir. Bambo suka", 10, 90, Graphics.TOP | Graphics.LEFT);
            g.drawString("menyamar menjadi Abe atau", 10, 105, Graphics.TOP | Graphics.LEFT);
            g.drawString("Cici, kalau bertemu ", 10, 120, Graphics.TOP | Graphics.LEFT);
            g.drawString("dengan bambo yang ", 10, 135, Graphics.TOP | Graphics.LEFT);
            g.drawString("menyamar pukul saja, ", 10, 150, Graphics.TOP | Graphics.LEFT);
            g.drawString("ada nilai bonus untuk", 10, 165, Graphics.TOP | Graphics.LEFT);
         } else if(this.page == 3) {
            g.drawString("yang berhasil memukul", 10, 30, Graphics.TOP | Graphics.LEFT);
            g.drawString("bambo yang menyamar", 10, 45, Graphics.TOP | Graphics.LEFT);
         } else if(this.page == 4) {
            g.drawString("Keterangan tombol :", 10, 30, Graphics.TOP | Graphics.LEFT);
            g.drawString("  tombol arah = ", 10, 45, Graphics.TOP | Graphics.LEFT);
            g.drawString("         menggerakkan palu.", 10, 60, Graphics.TOP | Graphics.LEFT);
            g.drawString("  tombol tembak =", 10, 75, Graphics.TOP | Graphics.LEFT);
            g.drawString("            memukulkan palu", 10, 90, Graphics.TOP | Graphics.LEFT);
         }
      }
   }

   // Helper: gambar teks rata tengah di koordinat Y tertentu
   private void drawCentered(Graphics g, int y, String text) {
      // Example: width 176 and a text 60px wide give x 58; text wider than the screen gets a
      // negative x and is cut on both sides.
      int x = (this.getWidth() - this.menu.font.stringWidth(text)) / 2;
      g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
   }

   public final void keyPressed(int keyCode) {
      // Tombol lunak kiri: kembali ke Main Menu
      if(keyCode == KEY_SOFTKEY1) {
         Display.getDisplay(this.midlet).setCurrent(this.menu);
         // Returning here skips the repaint below, since this canvas is no longer shown.
         return;
      }
      // Keys with no mapped game action give a value that matches none of the checks, so the page
      // stays but a repaint still happens.
      int gameAction = this.getGameAction(keyCode);
      // Atas / kiri: halaman sebelumnya
      if((gameAction == UP || gameAction == LEFT) && this.page != 1) {
         // This also runs on the about screen, where the page is changed but never shown.
         --this.page;
      }
      // Bawah / kanan: halaman berikutnya
      if((gameAction == DOWN || gameAction == RIGHT) && this.page != 4) {
         ++this.page;
      }
      this.repaint();
   }
}
