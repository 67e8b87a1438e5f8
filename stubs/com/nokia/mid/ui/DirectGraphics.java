// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves:
// only the members this game calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Drawing beyond MIDP's Graphics, taken from DirectUtils.getDirectGraphics.
 */
public interface DirectGraphics {

    /**
     * Draws the image with its anchor at x, y; manipulation 0 draws it as is, 8192
     * (FLIP_HORIZONTAL) mirrors it.
     */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
