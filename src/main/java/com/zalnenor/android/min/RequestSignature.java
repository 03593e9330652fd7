/*
 * Derives a per-request signature: the SHA-256 of the client secret, a 16-byte nonce and the
 * millisecond timestamp, joined by newlines. It exposes that signature with the nonce as the AES
 * key and IV. The first constructor makes a fresh random nonce and uses the current time. The
 * second takes a given secret, nonce and timestamp, so the same signature can be computed again.
 */
package com.zalnenor.android.min;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class RequestSignature {
    public final byte[] signature;
    /**
     * Created once on first use and shared by every instance. Creation is guarded by the class
     * lock.
     */
    public static SecureRandom secureRandom;
    public final long timestamp;
    public final byte[] nonce;
    /**
     * The AES/CBC key and IV that EncryptionInterceptor encrypts with: key = the 32-byte SHA-256
     * signature (AES-256), iv = the 16-byte nonce.
     */
    public final byte[] key;
    public final byte[] iv;

    public RequestSignature(EncodedClientToken encodedToken)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // nonce and timestamp must be set before computeSignature, which reads both fields.
        this.nonce = generateNonce();
        this.timestamp = System.currentTimeMillis();
        this.signature = computeSignature(encodedToken.getToken().getClientSecret());
        // key and iv point to the same arrays as signature and nonce.
        this.key = signature;
        this.iv = this.nonce;
    }

    public RequestSignature(String secret, com.google.protobuf.ByteString nonce, long timestamp)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        this.nonce = nonce.toByteArray();
        this.timestamp = timestamp;
        this.signature = computeSignature(secret);
        this.key = signature;
        this.iv = this.nonce;
    }

    public final byte[] computeSignature(String secret)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] newline = "\n".getBytes("UTF-8");
        byte[] clientSecret = secret.getBytes("UTF-8");
        byte[] timestamp = String.valueOf(this.timestamp).getBytes("UTF-8");

        // The nonce goes in as raw bytes, while the secret and timestamp go in as UTF-8 text. For
        // example, a timestamp of 1000 adds the four characters "1000".
        byte[] signatureBase = new byte[(clientSecret.length
                + newline.length
                + nonce.length
                + newline.length
                + timestamp.length)];

        int i = 0;
        for (byte[] part: new byte[][] {
                clientSecret, newline, nonce, newline, timestamp
        }) {
            for (byte element: part) {
                signatureBase[i] = element;
                i++;
            }
        }

        return MessageDigest.getInstance("SHA-256").digest(signatureBase);
    }

    public static byte[] generateNonce() {
        byte[] nonce = new byte[16];
        SecureRandom random;

        synchronized (RequestSignature.class) {
            if (secureRandom == null) {
                secureRandom = new SecureRandom();
            }
            random = secureRandom;
        }
        random.nextBytes(nonce);

        return nonce;
    }

    public final byte[] getSignature() {
        return this.signature;
    }

    public final byte[] getNonce() {
        return this.nonce;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
