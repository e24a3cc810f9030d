import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class ScoreTest extends Phone {

  /* A phone where no score was kept yet */
  @Before
  public void noScoresYet() throws Exception {
    try {
      // There is nothing to delete on a new phone, so the failure is ignored.
      RecordStore.deleteRecordStore("Around40");
    }
    catch (Exception e) {
    }
    midlet.scoreStore = new ScoreStore();
  }

  /* Job 7: Top Score shows the five kept on the phone, read again at the next start */
  @Test
  public void topScoreKeptForNextStart() {
    midlet.scoreStore.insert("Ann", 400);
    // A second store reads the records back, as the next start would; empty slots read "---".
    ScoreStore nextStart = new ScoreStore();
    assertEquals("Ann", nextStart.names[0]);
    assertEquals(400, nextStart.scores[0]);
    assertEquals("---", nextStart.names[1]);

    // Selection 2 opens state 12.
    Phone.keys(-2, -2, -5);
    assertEquals(12, midlet.menuCanvas.state);
    Phone.keys(-5);
    assertEquals(2, midlet.menuCanvas.state);
  }

  /* Job 9, "No" with a distance that beats a top-five score: the form keeps it */
  @Test
  public void noWithBeatingDistanceOpensForm() {
    Phone.playGame();
    // The right soft key answers "No".
    Phone.keys(-7);
    assertSame(midlet.scoreForm, midlet.display.getCurrent());
    assertFalse(midlet.scoreForm.submitGlobal);

    Phone.enterName("Bea");
    assertEquals("Bea", midlet.scoreStore.names[0]);
    assertEquals(midlet.game.distance, midlet.scoreStore.scores[0]);
    assertSame(midlet.menuCanvas, midlet.display.getCurrent());
    assertEquals(2, midlet.menuCanvas.state);
    assertEquals(0, midlet.frameTask.state);
  }

  /* Job 9, "No" with a distance that beats none: straight back to the main menu */
  @Test
  public void noWithBeatenDistanceGoesBack() {
    // Five scores of 1000000 leave no slot a game can beat.
    for (int i = 0; i < 5; i++)
      midlet.scoreStore.insert("Max", 1000000);
    Phone.playGame();
    Phone.keys(-7);
    assertSame(midlet.menuCanvas, midlet.display.getCurrent());
    assertEquals(2, midlet.menuCanvas.state);
  }

  /*
   * The five stay best first: a distance goes in at its rank and pushes the
   * lower ones down; one that only equals the last beats none
   */
  @Test
  public void topFiveStayInOrder() {
    ScoreStore store = midlet.scoreStore;
    store.insert("A", 500);
    store.insert("B", 300);
    store.insert("C", 100);
    assertTrue(store.insert("Mid", 400));
    assertTrue(store.insert("End", 50));
    // 50 only equals the fifth score, so it goes in nowhere.
    assertFalse(store.insert("None", 50));

    assertArrayEquals(new int[] { 500, 400, 300, 100, 50 }, store.scores);
    assertArrayEquals(new String[] { "A", "Mid", "B", "C", "End" },
        store.names);
  }
}
