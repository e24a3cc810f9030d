import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MenuTest extends Phone {

  /* Job 2: up and down wrap at both ends; select opens 10 + selection */
  @Test
  public void mainMenuMovesWrapsAndOpens() {
    Phone.keys(-1);
    // Up from item 0 wraps to 5, so the menu has six items.
    assertEquals(5, midlet.menuCanvas.selection);
    Phone.keys(-2);
    assertEquals(0, midlet.menuCanvas.selection);
    // '8' and '2' act as down and up: 0, 1, 2, then 1.
    Phone.keys('8', '8', '2');
    assertEquals(1, midlet.menuCanvas.selection);

    Phone.keys(-5);
    assertEquals(11, midlet.menuCanvas.state);
  }

  /* Job 3: the story pages down and up; select starts a ticking game */
  @Test
  public void storyPagesThenStartsGame() {
    Phone.keys(-5);
    assertEquals(10, midlet.menuCanvas.state);
    Phone.keys(-2, -2);
    assertEquals(1, midlet.menuCanvas.page);
    Phone.keys(-1, -1);
    assertEquals(0, midlet.menuCanvas.page);

    Phone.keys(-5);
    assertSame(midlet.game, midlet.display.getCurrent());
    assertEquals(1, midlet.frameTask.state);
    assertEquals(5, midlet.game.shotsLeft);
    Phone.frames(3);
    assertEquals(3, midlet.game.servantFrame);
  }

  /* Job 6: Instructions and About show until select goes back */
  @Test
  public void instructionsAndAboutGoBack() {
    Phone.keys(-2, -5);
    assertEquals(11, midlet.menuCanvas.state);
    Phone.keys(-5);
    assertEquals(2, midlet.menuCanvas.state);

    // Selection is still 1 from above, so three downs reach 4 and open state 14.
    Phone.keys(-2, -2, -2, -5);
    assertEquals(14, midlet.menuCanvas.state);
    Phone.keys(-6);
    assertEquals(2, midlet.menuCanvas.state);
  }
}
