// Stand-in for the licence server HttpManager posts unlock requests to. It always refuses:
// every request gets HTTP 200 with {"code": 1, "reason": REASON}. It never makes or accepts a key.
// Each request is printed (method, path, body) and its body recorded.
package stub.licence;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LicenceServer {

    public static final String REASON = "key not accepted by this licence server stand-in";
    private static final String PATH = "/api/index.php/Api/api";

    private final String host;
    private final int port;
    private final List<String> received = new ArrayList<>();
    private HttpServer server;

    public LicenceServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public LicenceServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress(host, port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String url() {
        return "http://" + host + ":" + server.getAddress().getPort() + PATH;
    }

    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        System.out.println("LicenceServer: " + exchange.getRequestMethod() + " "
                + exchange.getRequestURI().getPath() + " " + body);
        synchronized (received) {
            received.add(body);
        }
        byte[] reply = ("{\"code\": 1, \"reason\": \"" + REASON + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LicenceServer s = new LicenceServer("127.0.0.1", port).start();
        System.out.println(s.url());
    }
}
