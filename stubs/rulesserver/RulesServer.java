// Stand-in for the ad library's rules server: a small HTTP server on loopback that answers every
// GET with the rules file it is given. Point the library at it with the system property
// aatkit.rulesUrl set to getUrl().
package rulesserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class RulesServer implements AutoCloseable {
    private final HttpServer server;
    private int requestCount;

    /**
     * Serves rulesFile on a free loopback port.
     */
    public RulesServer(Path rulesFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(rulesFile);
            synchronized (this) {
                requestCount++;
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
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rules";
    }

    public synchronized int getRequestCount() {
        return requestCount;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * java rulesserver.RulesServer RULES_FILE: serves the file until stopped and prints its address.
     */
    public static void main(String[] args) throws IOException {
        RulesServer server = new RulesServer(Paths.get(args[0]));
        System.out.println(server.getUrl());
    }
}
