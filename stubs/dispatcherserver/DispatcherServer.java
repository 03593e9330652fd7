// Stand-in for the ad SDK's dispatcher (com.soltebex): a small HTTP server on loopback that answers
// each GET with the answer file it is given for the path's start (answer), else with its default file,
// and keeps the paths asked for; in a JSON answer, {dispatcherUrl} stands for its own URL (for files it
// serves too, such as an ad's images). Point the SDK at it with the system property
// soltebex.dispatcherUrl set to getUrl().
package dispatcherserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DispatcherServer implements AutoCloseable {
    private final HttpServer server;
    private final List<String> paths = new ArrayList<>();
    private final Map<String, Path> answers = new LinkedHashMap<>();

    /**
     * Serves answerFile on a free loopback port.
     */
    public DispatcherServer(Path answerFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = answerFile;
            synchronized (this) {
                paths.add(path);
                for (Map.Entry<String, Path> answer : answers.entrySet()) {
                    if (path.startsWith(answer.getKey())) {
                        file = answer.getValue();
                        break;
                    }
                }
            }
            byte[] body = Files.readAllBytes(file);
            if (file.toString().endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{dispatcherUrl}", getUrl()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /**
     * Answers the paths that start with pathStart (such as "/config") with file instead of the default.
     */
    public synchronized void answer(String pathStart, Path file) {
        answers.put(pathStart, file);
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
