import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/*
 * Runs the real MIDlet in MicroEmulator, with the scorecard server stand-in on
 * a free port of this machine. The tests drive the frames and press the keys;
 * the test classes that extend it share one phone, each test from the main menu.
 */
public abstract class Phone {

  static Around40 midlet;

  static HttpServer server;

  static int port;

  @BeforeClass
  public static void startPhone() throws Exception {
    start();
  }

  @Before
  public void fromMainMenu() {
    mainMenu();
  }

  static Around40 start() throws Exception {
    // Port 0 takes a free port, read back for the jad.
    server = ScorecardServer.start(0);
    port = server.getAddress().getPort();
    File jad = File.createTempFile("around40", ".jad");
    jad.deleteOnExit();
    FileWriter out = new FileWriter(jad);
    // The MIDlet reads this line through getAppProperty.
    out.write("Scorecard-URL: http://localhost:" + port + "/scorecard\n");
    out.close();

    Headless.main(new String[] { "--usesystemclassloader", "Around40",
        "--propertiesjad", jad.getPath() });
    // The timer must exist before frameTask can be cancelled.
    while (!(MIDletBridge.getCurrentMIDlet() instanceof Around40)
        || ((Around40) MIDletBridge.getCurrentMIDlet()).timer == null)
      Thread.sleep(1);
    midlet = (Around40) MIDletBridge.getCurrentMIDlet();

    /* The tests run the frames themselves */
    midlet.frameTask.cancel();
    while (midlet.display.getCurrent() == null)
      Thread.sleep(1);
    return midlet;
  }

  /* Wait until the phone has handled the keys and screen changes so far */
  static void sync() {
    CountDownLatch done = new CountDownLatch(1);
    // The callback runs after the events queued before it; no answer in 10 s fails the test.
    midlet.display.callSerially(done::countDown);
    try {
      if (!done.await(10, TimeUnit.SECONDS))
        throw new AssertionError("the phone does not answer");
    }
    catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /* Run frames as the timer does, each painted before the next */
  static void frames(int count_p) {
    for (int i = 0; i < count_p; i++) {
      // Handles the last key before the next frame.
      sync();
      midlet.frameTask.run();
      if (midlet.display.getCurrent() instanceof Canvas)
        ((Canvas) midlet.display.getCurrent()).serviceRepaints();
    }
    sync();
  }

  /* Press keys on the current screen, a frame after each */
  static void keys(int... keyCodes_p) {
    for (int keyCode : keyCodes_p) {
      MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
      frames(1);
    }
  }

  /*
   * From the main menu: start a game and shoot until it ends on the submit
   * question. Returns the distance counter and its spinning last digit as the
   * last frame of play showed them.
   */
  static int playGame() {
    int shown = 0;
    keys(-5, -5);
    // State 29 is the submit question; 20000 frames at most.
    for (int i = 0; i < 20000 && midlet.menuCanvas.state != 29; i++) {
      if (midlet.game.aiming && !midlet.game.shotFired) {
        frames(7);
        keys('5');
        frames(15);
        keys('5');
      }
      // Example: distance 34 with digit 7 shows 347, which becomes the final distance.
      shown = midlet.game.distance * 10 + midlet.game.randomDigit;
      frames(1);
    }
    return shown;
  }

  /* Enter the name in the score form and press OK */
  static void enterName(String name_p) {
    midlet.scoreForm.nameField.setString(name_p);
    MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(
        new Command("OK", Command.OK, 1), midlet.scoreForm);
    frames(1);
  }

  /* Wait for the scorecard server's answer on the global scorecard screen */
  static void scorecardAnswer() throws InterruptedException {
    // At most 500 rounds of 10 ms and a frame.
    for (int i = 0; i < 500 && (midlet.frameTask.state != 2
        || midlet.display.getCurrent() != midlet.globalScoreScreen); i++) {
      Thread.sleep(10);
      frames(1);
    }
  }

  /* Back to the main menu, as the menu's "Back" does */
  static void mainMenu() {
    midlet.menuCanvas.loadImages();
    midlet.menuCanvas.state = 2;
    midlet.menuCanvas.selection = 0;
    midlet.frameTask.state = 0;
    midlet.display.setCurrent(midlet.menuCanvas);
    frames(1);
  }
}
