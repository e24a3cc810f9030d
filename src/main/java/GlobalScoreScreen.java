import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

public final class GlobalScoreScreen extends FullCanvas implements Runnable {

  /** The Main MIDlet */
  Around40 midlet;

  /* 0 shows the ranking, 1 fetches it, 2 submits the score and then shows it */
  int mode;

  /* Request on the network: 1 fetch, 2 submit */
  int request;

  /* Name to submit with the final distance */
  String name;

  /* Ranking lines from the scorecard server, best first */
  String[] names = new String[5], scores = new String[5];

  /* Shown instead of the ranking */
  String message = "";

  public GlobalScoreScreen(Around40 midlet_p) {
    midlet = midlet_p;
  }

  /* Start a request when one is asked for and show the progress screen */
  public final void refresh() {
    // Mode goes back to 0 before the thread starts, so a later refresh only repaints until a new
    // request is asked for.
    if (mode != 0) {
      request = mode;
      mode = 0;
      // State 3 holds while the request runs; run() sets 2 and shows this screen when it ends.
      midlet.frameTask.state = 3;
      midlet.display.setCurrent(midlet.progressScreen);
      new Thread(this).start();
    }
    repaint();
  }

  /* Talk to the scorecard server, then show the answer */
  public final void run() {
    HttpConnection c = null;
    int i;
    // The answer fills new arrays that replace the shown ones only on success, so a failed answer
    // keeps the last ranking, and slots past its lines stay null.
    String[] newNames = new String[5], newScores = new String[5];
    try {
      c = (HttpConnection) Connector.open(midlet
          .getAppProperty("Scorecard-URL"));

      /* A submission sends "distance name" */
      if (request == 2) {
        c.setRequestMethod(HttpConnection.POST);
        OutputStream out = c.openOutputStream();
        out.write((midlet.game.distance + " " + name).getBytes("UTF-8"));
        out.close();
      }
      if (c.getResponseCode() != HttpConnection.HTTP_OK)
        throw new Exception();

      /* The answer is the ranking, one "distance name" line each */
      InputStream in = c.openInputStream();
      StringBuffer text = new StringBuffer();
      byte[] buffer = new byte[256];
      int count;
      while ((count = in.read(buffer)) > 0)
        text.append(new String(buffer, 0, count, "UTF-8"));
      in.close();

      String answer = text.toString();
      int start = 0;
      // Only the first five lines count; a final newline ends the loop with no empty entry.
      for (i = 0; i < 5 && start < answer.length(); i++) {
        int end = answer.indexOf('\n', start);
        if (end < 0)
          end = answer.length();
        String line = answer.substring(start, end);
        int space = line.indexOf(' ');
        // A line without a space or with a non-number distance throws, and the screen shows
        // "Network failed". The number is rewritten: "0340 Cy" shows 340.
        newScores[i] = "" + Integer.parseInt(line.substring(0, space));
        newNames[i] = line.substring(space + 1);
        start = end + 1;
      }
      names = newNames;
      scores = newScores;
      message = "";
    }
    catch (Exception e) {
      message = "Network failed";
    }
    try {
      if (c != null)
        c.close();
    }
    catch (Exception e) {
    }

    midlet.frameTask.state = 2;
    midlet.display.setCurrent(this);
  }

  public final void paint(Graphics g) {
    int i;
    g.setColor(0, 0, 48);
    g.fillRect(0, 0, getWidth(), getHeight());

    TextDrawer.drawText(g, "Global Scorecard", 64, 10, Graphics.TOP
        | Graphics.LEFT, TextDrawer.selectedImage);
    if (message.length() > 0) {
      TextDrawer.drawText(g, message, 64, 50, Graphics.TOP | Graphics.LEFT,
          TextDrawer.normalImage);
    }
    else {
      // Rows stop at the first empty slot; the fifth row sits at y = 86.
      for (i = 0; i < 5 && names[i] != null; i++) {
        TextDrawer.drawText(g, (i + 1) + " " + names[i] + " " + scores[i],
            64, 30 + i * 14, Graphics.TOP | Graphics.LEFT,
            TextDrawer.normalImage);
      }
    }
    TextDrawer.drawText(g, "Back", 105, 105, Graphics.TOP | Graphics.LEFT,
        TextDrawer.normalImage);
  }

  /* "Back" (right soft key) returns to the main menu */
  public final void keyPressed(int keyCode) {
    if (keyCode == -7) {
      midlet.menuCanvas.state = 2;
      midlet.frameTask.state = 0;
      midlet.display.setCurrent(midlet.menuCanvas);
    }
  }
}
