/*
 * Answers the app's HTTP on the loopback address, in place of its remote servers, from routes that
 * Api registers over the loaded data. dispatch tries the routes in registration order. A full path
 * match with the right method runs the handler, and its result, unless already a Resp, is sent as
 * JSON with 200. A path that matched only under another method gets 405, and no match at all gets
 * 404. HEAD is routed as GET but sends headers only. A Fail answers at once with its body; any
 * other exception becomes a 500 carrying its text.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local replacement for the app's servers, bound to 127.0.0.1 only. Routes are in {@link Api};
 * the data set is read from -Dstubserver.data (default stubs/server/data). Run from the repo root:
 * javac -cp GSON_JAR -d OUT $(find stubs/server/src -name '*.java') && java -cp OUT:GSON_JAR stubserver.StubServer [port]
 */
public final class StubServer {
  public static final int DEFAULT_PORT = 18923;
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

  interface Handler { Object handle(Req r) throws Exception; }

  /** Thrown by a handler to answer at once with body (a Resp, or JSON with HTTP 200). */
  static final class Fail extends RuntimeException {
    final transient Object body;
    Fail(Object body) { super(null, null, false, false); this.body = body; }
  }

  private record Route(String method, Pattern pattern, Handler handler) {}

  private final List<Route> routes = new ArrayList<>();
  private final HttpServer http;
  private final ExecutorService pool = Executors.newFixedThreadPool(8);
  final Path dataDir = Path.of(System.getProperty("stubserver.data", "stubs/server/data"));

  private StubServer(int port) throws IOException {
    new Api(dataDir).register(this);
    http = bind(port);
    http.createContext("/", this::dispatch);
    http.setExecutor(pool);
    http.start();
  }

  /** Waits up to two minutes for the port while another run on this machine holds it. */
  private static HttpServer bind(int port) throws IOException {
    for (int i = 0; ; i++) {
      try {
        return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      } catch (java.net.BindException e) {
        if (i >= 240) throw e;
        try { Thread.sleep(500); } catch (InterruptedException ie) { throw e; }
      }
    }
  }

  /** Port 0 picks a free port; see {@link #port()}. */
  public static StubServer start(int port) throws IOException { return new StubServer(port); }

  public int port() { return http.getAddress().getPort(); }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  public static void main(String[] args) throws IOException {
    StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    System.out.println("stub server on http://127.0.0.1:" + s.port() + "/ data=" + s.dataDir.toAbsolutePath());
  }

  void on(String method, String regex, Handler h) { routes.add(new Route(method, Pattern.compile(regex), h)); }

  private void dispatch(HttpExchange ex) throws IOException {
    try {
      Resp resp = Resp.json(404, Map.of("message", "no route: " + ex.getRequestURI().getPath()));
      try {
        String method = ex.getRequestMethod().equals("HEAD") ? "GET" : ex.getRequestMethod();
        for (Route rt : routes) {
          Matcher m = rt.pattern.matcher(ex.getRequestURI().getPath());
          if (!m.matches()) continue;
          resp = Resp.json(405, Map.of("message", "method not allowed"));
          if (!rt.method.equals(method)) continue;
          Object out = rt.handler.handle(new Req(ex, m));
          resp = out instanceof Resp r ? r : Resp.json(200, out);
          break;
        }
      } catch (Fail f) {
        resp = f.body instanceof Resp r ? r : Resp.json(200, f.body);
      } catch (Exception e) {
        e.printStackTrace();
        resp = Resp.json(500, Map.of("message", String.valueOf(e)));
      }
      resp.send(ex);
    } finally {
      ex.close();
    }
  }

  /** A request: path groups, query and form parameters (form wins), and the base URL for links. */
  static final class Req {
    final HttpExchange ex;
    final Matcher m;
    final String method, base;
    final Map<String, String> p = new LinkedHashMap<>();

    Req(HttpExchange ex, Matcher m) throws IOException {
      this.ex = ex;
      this.m = m;
      method = ex.getRequestMethod();
      String host = ex.getRequestHeaders().getFirst("Host");
      base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
      parse(ex.getRequestURI().getRawQuery());
      if ("POST".equals(method)) parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private void parse(String s) {
      if (s != null) for (String kv : s.split("&")) {
        int i = kv.indexOf('=');
        if (!kv.isEmpty()) p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
      }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    String g(int i) { return m.group(i); }

    int gi(int i) { return Integer.parseInt(m.group(i)); }

    /** A parameter, null when missing or empty. */
    String s(String k) { return p.get(k) == null || p.get(k).isEmpty() ? null : p.get(k); }

    int i(String k, int def) { return s(k) != null && s(k).matches("-?\\d{1,9}") ? Integer.parseInt(s(k)) : def; }

    String header(String k) { return ex.getRequestHeaders().getFirst(k); }
  }

  static final class Resp {
    final int status;
    final String type;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    Resp(int status, String type, byte[] body) {
      this.status = status;
      this.type = type;
      this.body = body;
    }

    static Resp json(int status, Object o) { return text(status, "application/json", GSON.toJson(o)); }

    static Resp text(int status, String type, String s) { return new Resp(status, type + ";charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

    void send(HttpExchange ex) throws IOException {
      ex.getResponseHeaders().set("Content-Type", type);
      headers.forEach(ex.getResponseHeaders()::set);
      boolean head = "HEAD".equals(ex.getRequestMethod());
      if (head) ex.getResponseHeaders().set("Content-Length", "" + body.length);
      ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
      if (!head) ex.getResponseBody().write(body);
    }
  }
}
