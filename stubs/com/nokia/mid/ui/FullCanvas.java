// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves:
// only the members this game calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * A canvas that covers the whole screen, soft key areas included.
 */
public abstract class FullCanvas extends Canvas {

    /// the left soft key
    public static final int KEY_SOFTKEY1 = -6;

    /// the right soft key
    public static final int KEY_SOFTKEY2 = -7;

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
