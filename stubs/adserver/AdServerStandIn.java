// Stands in for the ad view engine's ad server (visx.manager.AdManager.adServerUrl): a loopback
// HTTP server that answers every ad request with the one response it was given.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final List<String> queries = Collections.synchronizedList(new ArrayList<String>());
    private volatile String contentType = "application/json";
    private volatile String body = "";

    public AdServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/adj", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(bytes.length == 0 ? 204 : 200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The response to every following request; an empty body answers 204 No Content. */
    public void respond(String contentType, String body) {
        this.contentType = contentType;
        this.body = body;
    }

    /** The URL of the ad endpoint. */
    public String adUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/adj";
    }

    /** The raw query strings of the requests received so far. */
    public List<String> queries() {
        synchronized (queries) {
            return new ArrayList<String>(queries);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
