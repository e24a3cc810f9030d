import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class ProgressScreen extends FullCanvas {

  /* Width of the moving progress bar */
  int progress;

  /* Move the progress bar each frame while the scorecard server answers */
  public final void refresh() {
    progress = (progress + 5) % 75;
    repaint();
  }

  public final void paint(Graphics g) {
    g.setColor(0, 0, 48);
    g.fillRect(0, 0, getWidth(), getHeight());
    TextDrawer.drawText(g, "Connecting...", 64, 50, Graphics.TOP
        | Graphics.LEFT, TextDrawer.normalImage);

    g.setColor(255, 0, 0);
    g.fillRect(28, 80, 70, 8);
    g.setColor(255, 255, 255);
    g.fillRect(28, 80, progress, 8);
  }
}
