import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextDrawer {

  /* Text styles: the colour the text is drawn in */
  static final int normalImage = 0xFFFFFF;

  static final int selectedImage = 0xFFCC00;

  static final int messageStyle = 0x000000;

  static final int labelStyle = 0x000000;

  /* Draw text centred on x_p in the current font */
  static void drawText(Graphics g_p, String text_p, int x_p, int y_p,
      int anchor_p, int style_p) {
    drawText(g_p, text_p, x_p, y_p, anchor_p, 0, style_p);
  }

  /*
   * Draw text centred on x_p in the current font, with spacing_p extra pixels
   * between the letters. The anchor places the left edge of the text.
   */
  static void drawText(Graphics g_p, String text_p, int x_p, int y_p,
      int anchor_p, int spacing_p, int style_p) {
    int i;
    Font font = g_p.getFont();
    int left = x_p - (font.stringWidth(text_p) + spacing_p
        * (text_p.length() - 1)) / 2;

    g_p.setColor(style_p);
    for (i = 0; i < text_p.length(); i++) {
      g_p.drawChar(text_p.charAt(i), left, y_p, anchor_p);
      left += font.charWidth(text_p.charAt(i)) + spacing_p;
    }
  }

  /* Draw a label, such as a country name on its board, in the small font */
  static void drawLabel(Graphics g_p, String text_p, int x_p, int y_p,
      int anchor_p, int style_p) {
    g_p.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
        Font.SIZE_SMALL));
    drawText(g_p, text_p, x_p, y_p, anchor_p, 0, style_p);
  }
}
