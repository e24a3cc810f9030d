import java.util.TimerTask;

public final class FrameTask extends TimerTask {

  int state;
  Around40 midlet; /* Reference to MIDlet */

  /* Constructor */
  public FrameTask(Around40 midlet_ref) {
    midlet = midlet_ref;
  }

  @Override
  /* Time Intervaled Task for Display Refreshing */
  public final void run() {
    // The state picks which screen the timer drives each tick; any value other than 0 to 3 makes
    // the tick do nothing.
    switch (state) {

    /* Menu Screens */
    case 0:
      midlet.menuCanvas.refresh();
      break;

    /* Play Screen */
    case 1:
      midlet.game.tick();
      break;

    /* Global Scorecard Screen */
    case 2:
      midlet.globalScoreScreen.refresh();
      break;

    case 3:
      midlet.progressScreen.refresh();
      break;

    default:
      break;
    }
  }
}
