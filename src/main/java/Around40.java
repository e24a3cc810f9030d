import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Around40 extends MIDlet {

  Display display;

  /* The screens of the game */
  GameCanvas menuCanvas;

  ShotCanvas game;

  ScoreForm scoreForm;

  GlobalScoreScreen globalScoreScreen;

  ProgressScreen progressScreen;

  /* The top five kept on the phone */
  ScoreStore scoreStore;

  /* Refreshes the current screen each frame */
  FrameTask frameTask;

  Timer timer;

  /* Create the screens, start the frames and show the splash */
  public void startApp() {
    if (display != null)
      return;

    display = Display.getDisplay(this);
    scoreStore = new ScoreStore();
    menuCanvas = new GameCanvas(this);
    game = new ShotCanvas(this);
    scoreForm = new ScoreForm(this);
    globalScoreScreen = new GlobalScoreScreen(this);
    progressScreen = new ProgressScreen();
    frameTask = new FrameTask(this);

    timer = new Timer();
    timer.schedule(frameTask, 0, 100);
    display.setCurrent(menuCanvas);
  }

  public void pauseApp() {
  }

  /* Stop the frames */
  public void destroyApp(boolean unconditional) {
    timer.cancel();
  }
}
