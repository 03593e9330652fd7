// Stand-in for the video ad SDK's (com.zalnenor) ad server: a small HTTP server on loopback. It
// checks each API request as the SDK signs and encrypts it (the client token's publisher and
// secret, the Authorization signature, the AES envelope), answers sessions and tags with
// encrypted protobuf, hands out a VAST document for each placement it was given (404 for other
// placements: no fill), and answers events and trackers with 200, keeping what it was sent.
// Point the SDK at it with the system property feedad.apiUrl set to getUrl().
package feedadserver;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalnenor.proto.Auth$AuthorizationHeader;
import com.zalnenor.proto.Auth$EncryptedRequestEnvelope;
import com.zalnenor.proto.Events$CreateNativeEventRequest;
import com.zalnenor.proto.Tags$GetNativeTagRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FeedAdServer implements AutoCloseable {
    private static final String ENCRYPTED = "application/x-fav1";

    private final HttpServer server;
    private final String publisherId;
    private final String clientSecret;
    private final Set<String> placements;
    private final SecureRandom random = new SecureRandom();
    private final List<String> requests = new ArrayList<>();
    private final List<String> eventKlasses = new ArrayList<>();

    /** A server for the publisher's client token that fills the given placements. */
    public FeedAdServer(String publisherId, String clientSecret, String... placements) throws IOException {
        this.publisherId = publisherId;
        this.clientSecret = clientSecret;
        this.placements = new TreeSet<>(Arrays.asList(placements));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/1/native/sessions", exchange -> api(exchange, this::session));
        server.createContext("/1/native/tags", exchange -> api(exchange, this::tag));
        server.createContext("/1/native/events", exchange -> api(exchange, this::event));
        server.createContext("/vast/", exchange -> {
            record(exchange);
            String placement = exchange.getRequestURI().getPath().substring("/vast/".length());
            answer(exchange, 200, "application/xml", vast(placement).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/", exchange -> {
            // trackers and the media file
            record(exchange);
            answer(exchange, 200, "application/octet-stream", new byte[0]);
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The method and path of each request so far, e.g. "GET /track/start", in arrival order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The klass of each native event the SDK sent, in arrival order. */
    public synchronized List<String> eventKlasses() {
        return new ArrayList<>(eventKlasses);
    }

    private interface Endpoint {
        /** The answer's protobuf, or null for 404. */
        byte[] answer(byte[] request) throws IOException;
    }

    private void api(HttpExchange exchange, Endpoint endpoint) throws IOException {
        record(exchange);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        byte[] request;
        try {
            request = verifyAndDecrypt(exchange, body);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            answer(exchange, 401, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] answer = endpoint.answer(request);
        if (answer == null) {
            answer(exchange, 404, "text/plain", "no ad".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            answer(exchange, 200, ENCRYPTED, encrypt(answer));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * The Authorization header "fav1 <Base64 header>" signs publisher, method, Base64 body,
     * content type and path with HMAC-SHA256 under SHA-256(secret \n nonce \n timestamp); the body
     * is an envelope whose payload is AES/CBC under key = that signature, iv = the nonce.
     */
    private byte[] verifyAndDecrypt(HttpExchange exchange, byte[] body) throws GeneralSecurityException, IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("fav1 ")) {
            throw new GeneralSecurityException("no fav1 authorization");
        }
        if (!ENCRYPTED.equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
            throw new GeneralSecurityException("request not typed " + ENCRYPTED);
        }
        Auth$AuthorizationHeader header = Auth$AuthorizationHeader.parseFrom(Base64.getDecoder().decode(authorization.substring(5)));
        if (!publisherId.equals(header.getPublisherId())) {
            throw new GeneralSecurityException("unknown publisher " + header.getPublisherId());
        }
        byte[] nonce = header.getNonce().toByteArray();
        byte[] signature = signature(nonce, header.getTimestamp());
        String path = exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() != null ? "?" + exchange.getRequestURI().getRawQuery() : "");
        String signed = String.join("\n", publisherId, exchange.getRequestMethod(),
                Base64.getEncoder().encodeToString(body), ENCRYPTED, path);
        if (!MessageDigest.isEqual(hmac(signature, signed.getBytes(StandardCharsets.UTF_8)), header.getSignature().toByteArray())) {
            throw new GeneralSecurityException("signature does not match");
        }
        if (body.length == 0) {
            return body;
        }
        Auth$EncryptedRequestEnvelope envelope = Auth$EncryptedRequestEnvelope.parseFrom(body);
        byte[] envelopeSignature = signature(envelope.getNonce().toByteArray(), envelope.getTimestamp());
        return aes(Cipher.DECRYPT_MODE, envelopeSignature, envelope.getNonce().toByteArray(), envelope.getPayload().toByteArray());
    }

    /** An encrypted response envelope: nonce, payload, HMAC of the payload, timestamp. */
    private byte[] encrypt(byte[] answer) throws GeneralSecurityException, IOException {
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        long timestamp = System.currentTimeMillis();
        byte[] signature = signature(nonce, timestamp);
        byte[] payload = aes(Cipher.ENCRYPT_MODE, signature, nonce, answer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CodedOutputStream proto = CodedOutputStream.newInstance(out);
        proto.writeBytes(1, ByteString.copyFrom(nonce));
        proto.writeBytes(2, ByteString.copyFrom(payload));
        proto.writeBytes(3, ByteString.copyFrom(hmac(signature, payload)));
        proto.writeInt64(4, timestamp);
        proto.flush();
        return out.toByteArray();
    }

    private byte[] signature(byte[] nonce, long timestamp) throws GeneralSecurityException {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update((clientSecret + "\n").getBytes(StandardCharsets.UTF_8));
        sha256.update(nonce);
        sha256.update(("\n" + timestamp).getBytes(StandardCharsets.UTF_8));
        return sha256.digest();
    }

    private static byte[] hmac(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /** A new session (NativeSession: id, app id, ttl in seconds) for every request. */
    private byte[] session(byte[] request) throws IOException {
        ByteArrayOutputStream session = new ByteArrayOutputStream();
        CodedOutputStream proto = CodedOutputStream.newInstance(session);
        proto.writeString(1, UUID.randomUUID().toString());
        proto.writeString(2, "stand-in-app");
        proto.writeInt32(3, 3600);
        proto.flush();
        return message(1, session.toByteArray());
    }

    /** A standalone tag whose VAST is on this server, for a placement the server was given. */
    private byte[] tag(byte[] request) throws IOException {
        String placement = Tags$GetNativeTagRequest.parseFrom(request).getPlacementId();
        if (!placements.contains(placement)) {
            return null;
        }
        ByteArrayOutputStream config = new ByteArrayOutputStream();
        CodedOutputStream configProto = CodedOutputStream.newInstance(config);
        configProto.writeEnum(2, 1); // audio mode: audible
        configProto.writeBool(9, true); // countdown
        configProto.writeBool(13, true); // muteable
        configProto.flush();
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        CodedOutputStream tagProto = CodedOutputStream.newInstance(tag);
        tagProto.writeString(1, "tag-" + placement);
        tagProto.writeByteArray(2, config.toByteArray());
        tagProto.writeString(3, getUrl() + "/vast/" + placement);
        tagProto.writeEnum(4, 2); // ad type: standalone
        tagProto.flush();
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        CodedOutputStream responseProto = CodedOutputStream.newInstance(response);
        responseProto.writeByteArray(1, tag.toByteArray());
        responseProto.writeString(2, UUID.randomUUID().toString());
        responseProto.writeInt32(7, 2000); // max bitrate
        responseProto.writeInt32(8, 2); // max wrapper depth
        responseProto.flush();
        return response.toByteArray();
    }

    private byte[] event(byte[] request) throws IOException {
        String klass = Events$CreateNativeEventRequest.parseFrom(request).getEvent().getKlass();
        synchronized (this) {
            eventKlasses.add(klass);
            notifyAll();
        }
        return new byte[0];
    }

    /** An InLine Linear ad of 5 s with a video/mp4 file, its impression and trackers here. */
    private String vast(String placement) {
        String base = getUrl();
        return "<VAST version=\"4.1\"><Ad id=\"ad-" + placement + "\"><InLine>"
                + "<AdSystem>stand-in</AdSystem><AdTitle>" + placement + "</AdTitle><AdServingId>serving-" + placement + "</AdServingId>"
                + "<Impression>" + base + "/track/impression</Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:05</Duration><TrackingEvents>"
                + "<Tracking event=\"start\">" + base + "/track/start</Tracking>"
                + "<Tracking event=\"firstQuartile\">" + base + "/track/firstQuartile</Tracking>"
                + "<Tracking event=\"midpoint\">" + base + "/track/midpoint</Tracking>"
                + "<Tracking event=\"thirdQuartile\">" + base + "/track/thirdQuartile</Tracking>"
                + "<Tracking event=\"complete\">" + base + "/track/complete</Tracking>"
                + "</TrackingEvents><MediaFiles>"
                + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"500\">" + mediaUrl(placement) + "</MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    /** The URL of the placement's video file. */
    public String mediaUrl(String placement) {
        return getUrl() + "/media/" + placement + ".mp4";
    }

    private static byte[] message(int field, byte[] message) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CodedOutputStream proto = CodedOutputStream.newInstance(out);
        proto.writeByteArray(field, message);
        proto.flush();
        return out.toByteArray();
    }

    private synchronized void record(HttpExchange exchange) {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        notifyAll();
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
