import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;

public class GlobalScoreTest extends Phone {

  /* Job 8: "Continue" fetches the world ranking and shows it; "Back" returns */
  @Test
  public void continueFetchesRanking() throws Exception {
    otherPlayer("120 Bob");
    otherPlayer("340 Cy");

    Phone.keys(-2, -2, -2, -5);
    // Selection 3 opens state 10 + 3.
    assertEquals(13, midlet.menuCanvas.state);
    Phone.keys(-6);
    Phone.scorecardAnswer();
    assertEquals("", midlet.globalScoreScreen.message);
    // The server keeps scores from other tests, so only the order is checked: 340 sits right above
    // 120.
    assertEquals(1, rank("Cy") + 1, rank("Bob"));
    assertEquals("340", midlet.globalScoreScreen.scores[rank("Cy")]);

    Phone.keys(-7);
    assertSame(midlet.menuCanvas, midlet.display.getCurrent());
    assertEquals(2, midlet.menuCanvas.state);
  }

  /*
   * Job 9, "Yes": the form keeps the score in the top five and sends it; the
   * ranking shows it at its rank, and a second game's ranks against it
   */
  @Test
  public void yesKeepsAndSubmitsScore() throws Exception {
    Phone.playGame();
    Phone.keys(-6);
    assertSame(midlet.scoreForm, midlet.display.getCurrent());
    Phone.enterName("Ann");
    assertEquals("Ann", midlet.scoreStore.names[0]);
    Phone.scorecardAnswer();
    assertEquals("" + midlet.game.distance,
        midlet.globalScoreScreen.scores[rank("Ann")]);
    int first = midlet.game.distance;

    Phone.keys(-7);
    Phone.playGame();
    Phone.keys(-6);
    Phone.enterName("Ben");
    Phone.scorecardAnswer();
    assertTrue(rank("Ben") >= 0);
    // The comparisons bind before ==, so this reads (first >= second distance) == (Ann above Ben).
    assertTrue(first >= midlet.game.distance == rank("Ann") < rank("Ben"));
  }

  /* With no scorecard server the screen says so, and "Back" still returns */
  @Test
  public void noServerShowsFailure() throws Exception {
    // The restart in finally uses the same port, so the URL in the jad still works for later
    // tests; the new server starts with no scores.
    Phone.server.stop(0);
    try {
      Phone.keys(-2, -2, -2, -5, -6);
      Phone.scorecardAnswer();
      assertEquals("Network failed", midlet.globalScoreScreen.message);
      Phone.keys(-7);
      assertEquals(2, midlet.menuCanvas.state);
    }
    finally {
      Phone.server = ScorecardServer.start(Phone.port);
    }
  }

  /* A ranking whose last line has no newline is shown whole */
  @Test
  public void lastLineWithoutNewline() throws Exception {
    Phone.server.stop(0);
    Phone.server = HttpServer.create(new InetSocketAddress("localhost",
        Phone.port), 0);
    Phone.server.createContext("/scorecard", exchange -> {
      byte[] body = "340 Cy\n120 Bob".getBytes("UTF-8");
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    Phone.server.start();
    try {
      Phone.keys(-2, -2, -2, -5, -6);
      Phone.scorecardAnswer();
      assertEquals("", midlet.globalScoreScreen.message);
      assertEquals("Bob", midlet.globalScoreScreen.names[1]);
      assertEquals("120", midlet.globalScoreScreen.scores[1]);
      // Two lines leave the third slot null.
      assertEquals(null, midlet.globalScoreScreen.names[2]);
    }
    finally {
      Phone.server.stop(0);
      Phone.server = ScorecardServer.start(Phone.port);
    }
  }

  /* A score sent to the scorecard server from another phone */
  private static void otherPlayer(String line_p) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:"
        + Phone.port + "/scorecard").openConnection();
    // Writing output makes HttpURLConnection send a POST.
    c.setDoOutput(true);
    OutputStream out = c.getOutputStream();
    out.write(line_p.getBytes("UTF-8"));
    out.close();
    assertEquals(200, c.getResponseCode());
  }

  /* Place of the name in the ranking shown, -1 where it is not there */
  private static int rank(String name_p) {
    for (int i = 0; i < 5; i++)
      if (name_p.equals(midlet.globalScoreScreen.names[i]))
        return i;
    // -1 when the name is not shown.
    return -1;
  }
}
