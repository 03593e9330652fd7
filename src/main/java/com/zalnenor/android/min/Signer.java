/*
 * Signs a request by joining the given parts with newlines, encoding the result as UTF-8 and
 * passing it with request.signature to Constants.hmacSha256.
 */
package com.zalnenor.android.min;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public final class Signer {

    public final RequestSignature request;
    public final String[] parts;

    public Signer(RequestSignature request, String... parts) {
        this.request = request;
        this.parts = parts;
    }

    public final byte[] digest() throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        // For example, the parts "GET" and "/ads" are joined into "GET\n/ads".
        final String signString = TextUtils.join("\n", parts);
        final byte[] signBytes = signString.getBytes("UTF-8");
        return Constants.hmacSha256(request.signature, signBytes);
    }
}
