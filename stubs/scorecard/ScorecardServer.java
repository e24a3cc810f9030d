/*
 * Stand-in for Pixelfin's global scorecard server, which can't be had: a small
 * Java SE HTTP server on this machine. It keeps the scores it is sent while it
 * runs. GET /scorecard answers the ranking; POST /scorecard with "distance name"
 * adds that score, then answers the ranking. The ranking is the five best,
 * best first, one "distance name" line each.
 *
 * Run: java stubs/scorecard/ScorecardServer.java [port, default 8040]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public final class ScorecardServer {

  public static void main(String[] args) throws Exception {
    start(args.length > 0 ? Integer.parseInt(args[0]) : 8040);
  }

  /* Start serving on the port of this machine; port 0 takes a free one */
  static HttpServer start(int port_p) throws Exception {
    final List<String[]> scores = new ArrayList<String[]>();
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost",
        port_p), 0);

    server.createContext("/scorecard", exchange -> {
      String answer;
      synchronized (scores) {
        if ("POST".equals(exchange.getRequestMethod())) {
          String line = read(exchange.getRequestBody()).trim();
          int space = line.indexOf(' ');
          int distance = Integer.parseInt(space < 0 ? line
              : line.substring(0, space));
          scores.add(new String[] { "" + distance,
              space < 0 ? "" : line.substring(space + 1) });
          scores.sort((a, b) -> Integer.parseInt(b[0])
              - Integer.parseInt(a[0]));
        }
        StringBuilder ranking = new StringBuilder();
        for (int i = 0; i < 5 && i < scores.size(); i++)
          ranking.append(scores.get(i)[0]).append(' ')
              .append(scores.get(i)[1]).append('\n');
        answer = ranking.toString();
      }
      byte[] body = answer.getBytes("UTF-8");
      exchange.sendResponseHeaders(200, body.length);
      OutputStream out = exchange.getResponseBody();
      out.write(body);
      out.close();
    });
    server.start();
    System.out.println("Scorecard server on http://localhost:"
        + server.getAddress().getPort() + "/scorecard");
    return server;
  }

  static String read(InputStream in_p) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[256];
    int count;
    while ((count = in_p.read(buffer)) > 0)
      bytes.write(buffer, 0, count);
    return new String(bytes.toByteArray(), "UTF-8");
  }
}
