import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {

  /* Job 1: the splash fills its bar, the intro follows, select opens the menu */
  @Test
  public void splashThenIntroThenMainMenu() throws Exception {
    // Starts its own phone rather than extending Phone.
    Around40 midlet = Phone.start();
    assertSame(midlet.menuCanvas, midlet.display.getCurrent());
    assertEquals(0, midlet.menuCanvas.state);

    // 14 frames fill the splash bar and show the intro, state 1.
    Phone.frames(14);
    assertEquals(1, midlet.menuCanvas.state);

    Phone.keys(-5);
    assertEquals(2, midlet.menuCanvas.state);
  }
}
