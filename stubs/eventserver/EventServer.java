// Stand-in for the servers that take uploads: the SolteBex ad SDK's event and analytics endpoints
// and the DravoLin location server. A small HTTP server on loopback that answers every request
// with 200 and an empty JSON object and keeps the path and body of each. Point the SDK at it with
// the system property soltebex.dispatcherUrl, the location library with dravolin.baseUrl, set to
// getUrl().
package eventserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> bodies = new LinkedHashMap<>();

    public EventServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            synchronized (this) {
                bodies.put(exchange.getRequestURI().getPath(), body);
                notifyAll();
            }
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The body last sent to the path, waiting up to timeoutMs for one; null when none came.
     */
    public synchronized String awaitBody(String path, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!bodies.containsKey(path) && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return bodies.get(path);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
