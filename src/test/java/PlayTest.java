import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends Phone {

  /*
   * Job 4: five shots, then the count-down ends the game: the final distance
   * is the counter with its last digit, and the menu asks to submit it
   */
  @Test
  public void fiveShotsEndOnSubmitQuestion() {
    int shown = Phone.playGame();
    assertEquals(0, midlet.game.shotsLeft);
    // The final distance is the last counter shown with its digit.
    assertEquals(shown, midlet.game.distance);
    assertTrue(midlet.game.distance > 0);

    assertSame(midlet.menuCanvas, midlet.display.getCurrent());
    assertEquals(29, midlet.menuCanvas.state);
    assertEquals(0, midlet.frameTask.state);
    assertEquals("Start Game", midlet.menuCanvas.mainMenuItems[0]);
  }

  /*
   * Job 5: the right soft key toggles the pause bar; the left soft key opens
   * the game menu: Continue Game resumes the same game, New Game starts again
   * through the story, Main Menu goes back
   */
  @Test
  public void pauseBarAndGameMenu() {
    Phone.keys(-5, -5);
    // The frame in keys() does not count, so four frames give servantFrame 4; paused frames keep
    // it there, and unpausing adds one.
    Phone.frames(4);
    Phone.keys(-7);
    Phone.frames(3);
    assertTrue(midlet.game.paused);
    assertEquals(4, midlet.game.servantFrame);
    Phone.keys(-7);
    assertEquals(5, midlet.game.servantFrame);

    Phone.keys(-6);
    assertSame(midlet.menuCanvas, midlet.display.getCurrent());
    assertEquals(3, midlet.menuCanvas.state);
    assertEquals(0, midlet.frameTask.state);
    // Up from 0 wraps to 3, so the game menu has four items; down then wraps to Continue Game.
    Phone.keys(-1);
    assertEquals(3, midlet.menuCanvas.selection);
    Phone.keys(-2, -5);
    Phone.frames(1);
    assertSame(midlet.game, midlet.display.getCurrent());
    assertEquals(1, midlet.frameTask.state);
    assertFalse(midlet.game.paused);
    assertEquals(5, midlet.game.servantFrame);

    // Item 1 is New Game, which goes through the story again.
    Phone.keys(-6, -2, -5);
    assertEquals(10, midlet.menuCanvas.state);
    Phone.keys(-5);
    assertSame(midlet.game, midlet.display.getCurrent());
    assertEquals(0, midlet.game.servantFrame);

    Phone.keys(-6, -2, -2, -5);
    assertEquals(2, midlet.menuCanvas.state);
    assertSame(midlet.menuCanvas, midlet.display.getCurrent());
  }

  /*
   * Aim: 5 does nothing while the butler walks in; then the angle swings and
   * turns at the top, 5 fixes it, the power swings and turns at the top, and 5
   * fixes it and shoots
   */
  @Test
  public void angleThenPowerThenShot() {
    Phone.keys(-5, -5);
    // Before the aim, '5' leaves the angle still.
    Phone.keys('5');
    assertEquals(0, midlet.game.angleDirection);
    while (!midlet.game.aiming)
      Phone.frames(1);

    Phone.frames(20);
    assertEquals(80, midlet.game.angle);
    Phone.keys('5');
    Phone.frames(29);
    assertEquals(80, midlet.game.angle);
    assertEquals(40, midlet.game.power);

    // Select fixes the power and shoots as '5' does; a later '5' during the flight does nothing.
    Phone.keys(-5);
    assertTrue(midlet.game.shotFired);
    assertEquals(4, midlet.game.shotsLeft);
    Phone.keys('5');
    assertEquals(4, midlet.game.shotsLeft);
    assertEquals(40, midlet.game.power);
  }

  /*
   * Flight: the strongest shot at 45 degrees goes up to the balloon and lands
   * in the next country; a flat strong shot lands in the water and Cousteau
   * goes ashore at the next harbour
   */
  @Test
  public void balloonAndWater() {
    Phone.keys(-5, -5);
    shoot(9, 24);
    while (midlet.game.shotFired && !midlet.game.ballFlying)
      Phone.frames(1);
    assertTrue(midlet.game.ballFlying);
    land();
    assertEquals(1, midlet.game.stageIndex);

    shoot(3, 24);
    land();
    assertEquals(4, midlet.game.stageIndex);
    // Frames are run by hand, so the landing point is exact.
    assertEquals(-1434, midlet.game.ballX);
  }

  /* Wait for the aim, then fix the angle and the power after those frames */
  private static void shoot(int angleFrames_p, int powerFrames_p) {
    while (!midlet.game.aiming)
      Phone.frames(1);
    Phone.frames(angleFrames_p);
    Phone.keys('5');
    Phone.frames(powerFrames_p);
    Phone.keys('5');
  }

  private static void land() {
    // At most 1000 frames.
    for (int i = 0; i < 1000 && midlet.game.shotFired; i++)
      Phone.frames(1);
  }
}
