// Stand-in for the Tappx ad server. A small HTTP server on loopback that answers each ad request
// (GET ?key=<placement key>&format=<BANNER|INTERSTITIAL|REWARDED_VIDEO>[&size=WxH], see the engine's
// DefaultAdRequestHandler) with the ad it was given for that key and format: 200 with the markup
// (HTML, or a VAST document for a rewarded video), and 204 (no fill) when it has none. It keeps the
// query of each request. Point the SDK at it with the system property tappx.adServerUrl, set to
// getUrl().
package tappxserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TappxAdServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> ads = new HashMap<>();
    private final List<Map<String, String>> requests = new ArrayList<>();

    public TappxAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String ad;
            synchronized (this) {
                requests.add(query);
                ad = ads.get(query.get("key") + "|" + query.get("format"));
            }
            if (ad == null) {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
                return;
            }
            byte[] body = ad.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", ad.startsWith("<?xml") || ad.startsWith("<VAST")
                    ? "application/xml" : "text/html");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    /**
     * The ad answered for requests with this placement key and format (a Placement name).
     */
    public synchronized void addAd(String key, String format, String markup) {
        ads.put(key + "|" + format, markup);
    }

    public synchronized List<Map<String, String>> getRequests() {
        return new ArrayList<>(requests);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
