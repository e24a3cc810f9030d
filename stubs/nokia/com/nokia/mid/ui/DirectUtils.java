/*
 * Stand-in for the Nokia UI API's DirectUtils (com.nokia.mid.ui), which no
 * registry serves. The game asks for the direct graphics once per paint and
 * draws through the plain Graphics, so the Graphics itself is handed back.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public final class DirectUtils {

  public static Graphics getDirectGraphics(Graphics g_p) {
    return g_p;
  }
}
