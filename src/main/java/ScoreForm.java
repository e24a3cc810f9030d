import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class ScoreForm extends Form implements CommandListener {

  /** The Main MIDlet */
  Around40 midlet;

  /* Send the score to the global scorecard as well */
  boolean submitGlobal;

  /* The player's name */
  TextField nameField = new TextField("Name", "", 12, TextField.ANY);

  public ScoreForm(Around40 midlet_p) {
    super("Your Score");
    midlet = midlet_p;
    append(nameField);
    addCommand(new Command("OK", Command.OK, 1));
    setCommandListener(this);
  }

  /* OK: keep the score in the top five, then send it or go back to the menu */
  public final void commandAction(Command c, Displayable d) {
    midlet.scoreStore.insert(nameField.getString(), midlet.game.distance);

    if (submitGlobal) {
      midlet.globalScoreScreen.name = nameField.getString();
      midlet.globalScoreScreen.mode = 2;
      midlet.frameTask.state = 2;
      midlet.display.setCurrent(midlet.globalScoreScreen);
    }
    else {
      midlet.menuCanvas.state = 2;
      midlet.frameTask.state = 0;
      midlet.display.setCurrent(midlet.menuCanvas);
    }
  }
}
