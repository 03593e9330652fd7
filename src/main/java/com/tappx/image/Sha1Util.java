/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the 20-byte digest as 40 lowercase hex
 * characters, or an empty string if any step throws.
 */
package com.tappx.image;

import java.security.MessageDigest;
import java.util.Locale;

public abstract class Sha1Util {
    public static String sha1Hex(String data) {
        StringBuilder sb = new StringBuilder();
        try{
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] bytes = data.getBytes("UTF-8");
            md.update(bytes, 0, bytes.length);
            byte[] sha1hash = md.digest();
            for (byte b : sha1hash) {
                // %02X prints each signed byte as two digits, e.g. -1 gives FF; Locale.US in the
                // final lowercasing keeps the letters ASCII.
                sb.append(String.format("%02X", b));
            }
        } catch (Exception ex) {
            return "";
        }

        return sb.toString().toLowerCase(Locale.US);
    }
}
