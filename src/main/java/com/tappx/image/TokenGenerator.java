/*
 * Builds a token from a bundle string and the current time in seconds. It Base64-encodes the text
 * twice and puts three random alphanumeric characters before each layer. decode strips each prefix
 * and decodes twice, giving null when a layer is too short or is not valid Base64.
 */
package com.tappx.image;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class TokenGenerator {

    private String encodeRepeated(String str, int repeat) {
        String base64 = "";
        if (!"".equals(str)) {
            base64 = encodeBase64(str);
            if (!"".equals(base64))
                base64 = randomString(3) + base64;
        }
        // Each round encodes the previous round's output, so repeat 2 yields prefix +
        // Base64(prefix + Base64(text)).
        if (repeat > 1)
            return encodeRepeated(base64, repeat - 1);
        else
            return base64;
    }

    public static String encodeBase64(String str) {
        String base64 = "";

        try {
            // Base64.DEFAULT adds line breaks and a trailing newline, and these become part of the
            // next layer's input.
            base64 = Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return base64;
    }

    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder();
        String availableCharacters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

        for (int i = 0; i < length; i++)
            builder.append(availableCharacters.charAt((int) (Math.random() * availableCharacters.length())));

        return builder.toString();
    }

    public String generate(String bundle) {

        /// [bundle]:[timestamp(seconds)]
        String clearString = bundle + ":" + System.currentTimeMillis() / 1000;

        /// obfuscate X2 times
        return encodeRepeated(clearString, 2);
    }

    /**
     * Reverses generate: each of the two layers is Base64 text behind three random characters.
     */
    public String decode(String token) {
        String value = token;
        for (int i = 0; i < 2 && value != null; i++) {
            value = decodeLayer(value);
        }
        return value;
    }

    private static String decodeLayer(String str) {
        // Three characters or fewer leave nothing after the prefix; the null stops the loop in
        // decode.
        if (str.length() <= 3) {
            return null;
        }
        try {
            return new String(Base64.decode(str.substring(3), Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return null;
        }
    }
}
