/*
 * Holds a zero constant and computes HMAC-SHA256 authentication codes through the JCA Mac API.
 */
package com.zalnenor.android.min;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Constants {

    public static final int ZERO = 0;

    static {
        "0123456789ABCDEF".toCharArray();
    }

    /**
     * Gets a fresh Mac per call, keys it with secret and returns the 32-byte tag over bytes;
     * unsupported algorithms or unusable keys surface as the declared exceptions.
     */
    public static byte[] hmacSha256(byte[] secret, byte[] bytes) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secret_key = new SecretKeySpec(secret, "HmacSHA256");
        sha256_HMAC.init(secret_key);
        return sha256_HMAC.doFinal(bytes);
    }
}
