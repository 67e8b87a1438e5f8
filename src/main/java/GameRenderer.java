import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// =========================================================================
// FILE: GameRenderer.java
// DESC: Penggambaran grid, karakter Bambo/Abe/Cici, palu, GameOver
// =========================================================================

public final class GameRenderer {
	// Aset gambar karakter dan arena
	public Image bamboSet;
	public Image abeCiciSet;
	public Image arena;
	public Image stars;
	public Image miss;
	public Image palu;
	public Image gameOver;

	// Referensi lokal untuk DirectGraphics
	private DirectGraphics directGraphics;
	// Penghitung baris/kolom saat menggambar grid
	public int row;
	public int col;
	// Jenis frame yang digambar pada sel
	public int kind;
	// Varian gambar tambahan (0 = tidak ada, 1 = Miss, 2 = Stars)
	public int variant;

	// Grid dimensi (baris & kolom), ukuran layar dan ukuran sel
	private final byte rows, cols;
	public int width, height;
	public int cellWidth, cellHeight;
	// Offset frame pada sprite sheet dan posisi X/Y tiap sel grid
	public int bamboColumnX[], abeColumnX[], cellX[][], cellY[][];
	
	public GameRenderer(int w, int h, byte r, byte c) {
		rows = r; cols = c;
		width = w; height = h;
		try {
			bamboSet = Image.createImage("/BamboSet.png");
			abeCiciSet = Image.createImage("/AbeCiciSet.png");
			arena = Image.createImage("/Arena.png");
			stars = Image.createImage("/Stars.png");
			miss = Image.createImage("/Miss.png");
			palu = Image.createImage("/Palu.png");
			gameOver = Image.createImage("/GameOver.png");
			
			// The sheet holds 9 frames side by side, so one cell is one frame wide and the full
			// sheet height tall.
			cellWidth = bamboSet.getWidth()/9;
			cellHeight = bamboSet.getHeight();
			
			// Offset X tiap frame pada sprite sheet
			bamboColumnX = buildColumnOffsets(0);
			abeColumnX = buildColumnOffsets(1);
			// Posisi X/Y untuk setiap sel grid
			cellX = buildCellPositions(0);
			cellY = buildCellPositions(1);
		} catch (Exception e) {
			// Jika gambar gagal load, set null supaya cepat ketahuan saat render
			bamboSet = abeCiciSet = arena = stars = miss = palu = gameOver = null;
		}
	}

	// Offset X frame pada sprite sheet (0 = BamboSet, selain itu = AbeCiciSet)
	private static int[] buildColumnOffsets(int which) {
		if (which == 0) { // BamboSet
			return new int[]{0, 70, 140, 210, 280, 350, 420, 490, 560, 630};
		}
		// AbeCiciSet
		return new int[]{0, 70, 140, 210, 280, 350, 420};
	}

	// Posisi X/Y grid agar tidak dihitung berulang pada saat render
	private static int[][] buildCellPositions(int which) {
		if (which == 0) { // Posisi X untuk 3 kolom
			return new int[][]{{-2, 53, 108}, {-2, 53, 108}, {-2, 53, 108}};
		}
		// Posisi Y untuk 3 baris
		return new int[][]{{23,23,23},{78,78,78},{133,133,133}};
	}
	
	// Gambar papan game (arena dan seluruh sel grid)
	public final void drawBoard(Graphics g, int[][] grid, int scoreHeight) {
		// Gambar latar belakang arena
		g.drawImage(arena, 0, 0, Graphics.TOP | Graphics.LEFT);
		// Loop baris dan kolom untuk menggambar setiap sel grid
		for (row = 0; row < rows; row++) {
			for (col = 0; col < cols; col++) {
				drawCell(g, grid[row][col], row, col);
			}
		}
		// Reset clip agar tidak mempengaruhi obyek lain sesudah render grid
		g.setClip(0, 0, width, height);
	}
	
	// Gambar satu sel berdasarkan nilainya: 0 = kosong,
	// >= 42 = varian 2, >= 21 = varian 1, selain itu varian 0; sisanya = jenis frame
	private void drawCell(Graphics g, int cellValue, int r, int c) {
		if (cellValue == 0) return;
		// The clip limits the whole sprite sheet to one cell. Shifting the sheet left by a frame's
		// offset places that frame under the cell.
		g.setClip(cellX[r][c], cellY[r][c], cellWidth, cellHeight);
		// The DirectGraphics is taken from g after setClip, so it draws inside the same clip.
		directGraphics = DirectUtils.getDirectGraphics(g);
		// Pisahkan jenis frame dan varian dari nilai sel
		if (cellValue >= 42) {
			kind = cellValue - 42;
			variant = 2;
		} else if (cellValue >= 21) {
			kind = cellValue - 21;
			variant = 1;
		} else {
			kind = cellValue;
			variant = 0;
		}
		// Gambar frame sesuai jenis
		switch (kind) {
			case 1: // BamboSet frame 0
				directGraphics.drawImage(bamboSet, cellX[r][c], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 2: // AbeCiciSet frame 0
				directGraphics.drawImage(abeCiciSet, cellX[r][c], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 3: // AbeCiciSet frame 1
				directGraphics.drawImage(abeCiciSet, cellX[r][c]-abeColumnX[1], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 4: // BamboSet frame 1
				directGraphics.drawImage(bamboSet, cellX[r][c]-bamboColumnX[1], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 5: // BamboSet frame 2
				directGraphics.drawImage(bamboSet, cellX[r][c]-bamboColumnX[2], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 6: // BamboSet frame 3
				directGraphics.drawImage(bamboSet, cellX[r][c]-bamboColumnX[3], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 7: // BamboSet frame 4
				directGraphics.drawImage(bamboSet, cellX[r][c]-bamboColumnX[4], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 8: // BamboSet frame 5
				directGraphics.drawImage(bamboSet, cellX[r][c]-bamboColumnX[5], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 9: // BamboSet frame 6
				directGraphics.drawImage(bamboSet, cellX[r][c]-bamboColumnX[6], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 10: // BamboSet frame 7
				directGraphics.drawImage(bamboSet, cellX[r][c]-bamboColumnX[7], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 11: // BamboSet frame 8
				directGraphics.drawImage(bamboSet, cellX[r][c]-bamboColumnX[8], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 12: // AbeCiciSet frame 4
				directGraphics.drawImage(abeCiciSet, cellX[r][c]-abeColumnX[4], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 13: // AbeCiciSet frame 4 (dicerminkan)
				// 8192 is FLIP_HORIZONTAL. Flipping reverses the frame order, so the frame at
				// offset o lands at sheetWidth - o - cellWidth. For example, with a 490 px sheet,
				// 280 - 70 gives a shift of 140.
				directGraphics.drawImage(abeCiciSet, cellX[r][c]-(abeCiciSet.getWidth()-abeColumnX[4]-cellWidth), cellY[r][c], Graphics.TOP | Graphics.LEFT, 8192);
				break;
			case 14: // AbeCiciSet frame 5
				directGraphics.drawImage(abeCiciSet, cellX[r][c]-abeColumnX[5], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 15: // AbeCiciSet frame 5 (dicerminkan)
				directGraphics.drawImage(abeCiciSet, cellX[r][c]-(abeCiciSet.getWidth()-abeColumnX[5]-cellWidth), cellY[r][c], Graphics.TOP | Graphics.LEFT, 8192);
				break;
			case 16: // AbeCiciSet frame 2
				directGraphics.drawImage(abeCiciSet, cellX[r][c]-abeColumnX[2], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 17: // AbeCiciSet frame 2 (dicerminkan)
				directGraphics.drawImage(abeCiciSet, cellX[r][c]-(abeCiciSet.getWidth()-abeColumnX[2]-cellWidth), cellY[r][c], Graphics.TOP | Graphics.LEFT, 8192);
				break;
			case 18: // AbeCiciSet frame 3
				directGraphics.drawImage(abeCiciSet, cellX[r][c]-abeColumnX[3], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
			case 19: // AbeCiciSet frame 3 (dicerminkan)
				directGraphics.drawImage(abeCiciSet, cellX[r][c]-(abeCiciSet.getWidth()-abeColumnX[3]-cellWidth), cellY[r][c], Graphics.TOP | Graphics.LEFT, 8192);
				break;
			case 20: // Gambar Miss
				directGraphics.drawImage(miss, cellX[r][c], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
				break;
		}
		// Gambar tambahan di atas frame sesuai varian
		if (variant == 1) { // Varian 1: gambar Miss
			directGraphics.drawImage(miss, cellX[r][c], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
		} else if (variant == 2){ // Varian 2: gambar Stars
			directGraphics.drawImage(stars, cellX[r][c], cellY[r][c], Graphics.TOP | Graphics.LEFT, 0);
		}
	}

	// Gambar palu pada sel tertentu; isHit = palu dicerminkan dan digeser ke kiri
	public final void drawHammer(Graphics g, int r, int c, boolean isHit) {
		directGraphics = DirectUtils.getDirectGraphics(g);
		if (!isHit) {
			directGraphics.drawImage(palu, cellX[r][c]+53, cellY[r][c]+5, Graphics.TOP | Graphics.LEFT, 0);
		} else {
			directGraphics.drawImage(palu, cellX[r][c]+38, cellY[r][c]+5, Graphics.TOP | Graphics.LEFT, 8192);
		}
	}
	
	// Gambar tulisan game over
	public final void drawGameOver(Graphics g) {
		directGraphics = DirectUtils.getDirectGraphics(g);
		// Drawn at x 0, y 50, without flipping.
		directGraphics.drawImage(gameOver, 0, 50, Graphics.TOP | Graphics.LEFT, 0);
	}
}
