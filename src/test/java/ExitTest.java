import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

  /* Job 10: Exit ends the MIDlet */
  @Test
  public void exitEndsTheMidlet() throws Exception {
    Around40 midlet = Phone.start();
    Phone.mainMenu();
    // Up from the first item wraps to the last one, Exit.
    Phone.keys(-1);
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-5);
    Phone.sync();

    /* The next frame paints Exit, which ends the MIDlet */
    midlet.frameTask.run();
    // Waits at most 100 × 50 ms = 5 s.
    for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
      Thread.sleep(50);
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }
}
