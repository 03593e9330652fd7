// Stand-in for the RTB bid server of the melnoto SDK: a small HTTP server on loopback that runs an
// auction per GET among the bids it is given for the request's placement. A bid of a DSP bidder
// (any bidder but the server's own, null) takes part only when the request carries that bidder's
// signals. The winner is answered as the SDK reads it; no bid gives {"error": ...}. Impression and
// click tracking URLs of the answer point back at it. Point the SDK at it with the system property
// gravite.rtbUrl set to getUrl().
package rtbserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidServer implements AutoCloseable {
    private static final class Bid {
        final int placementId;
        final String bidder;
        final double price;
        final String adm;

        Bid(int placementId, String bidder, double price, String adm) {
            this.placementId = placementId;
            this.bidder = bidder;
            this.price = price;
            this.adm = adm;
        }
    }

    private final HttpServer server;
    private final List<Bid> bids = new ArrayList<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    private int impressions;
    private int clicks;

    public BidServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/imp", exchange -> {
            synchronized (this) {
                impressions++;
            }
            answer(exchange, "{}");
        });
        server.createContext("/clk", exchange -> {
            synchronized (this) {
                clicks++;
            }
            answer(exchange, "{}");
        });
        server.createContext("/", exchange -> {
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                requests.add(params);
            }
            answer(exchange, auction(params));
        });
        server.start();
    }

    /**
     * Adds a bid for a placement; bidder null is the server's own demand.
     */
    public synchronized void addBid(int placementId, String bidder, double price, String adm) {
        bids.add(new Bid(placementId, bidder, price, adm));
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/bid";
    }

    /**
     * The parameters of the bid requests so far.
     */
    public synchronized List<Map<String, String>> getRequests() {
        return new ArrayList<>(requests);
    }

    public synchronized int getImpressions() {
        return impressions;
    }

    public synchronized int getClicks() {
        return clicks;
    }

    private synchronized String auction(Map<String, String> params) {
        try {
            int placementId = Integer.parseInt(params.get("placementId"));
            JSONObject signals = params.containsKey("signals") ? new JSONObject(params.get("signals")) : new JSONObject();
            Bid best = null;
            for (Bid bid : bids) {
                if (bid.placementId != placementId) continue;
                if (bid.bidder != null && !signals.has(bid.bidder)) continue;
                if (best == null || bid.price > best.price) best = bid;
            }
            if (best == null) return new JSONObject().put("error", "No bid for placement " + placementId).toString();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            JSONObject answer = new JSONObject()
                    .put("placementId", placementId)
                    .put("adm", best.adm)
                    .put("pricing-cpm", best.price)
                    .put("impUrl", base + "/imp?p=${AUCTION_PRICE}")
                    .put("clkUrl", base + "/clk");
            if (best.bidder != null) answer.put("bidder", best.bidder);
            if (params.containsKey("width")) answer.put("width", Integer.parseInt(params.get("width")));
            if (params.containsKey("height")) answer.put("height", Integer.parseInt(params.get("height")));
            return answer.toString();
        } catch (NumberFormatException | JSONException e) {
            return "{\"error\": \"Bad request\"}";
        }
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
