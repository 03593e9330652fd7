// Stand-in for the ad SDK's dispatcher (com.soltebex): a small HTTP server on loopback that answers
// every GET with the answer file it is given and keeps the paths asked for. Point the SDK at it with
// the system property soltebex.dispatcherUrl set to getUrl().
package dispatcherserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DispatcherServer implements AutoCloseable {
    private final HttpServer server;
    private final List<String> paths = new ArrayList<>();

    /**
     * Serves answerFile on a free loopback port.
     */
    public DispatcherServer(Path answerFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(answerFile);
            synchronized (this) {
                paths.add(exchange.getRequestURI().getPath());
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<String> getPaths() {
        return new ArrayList<>(paths);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
