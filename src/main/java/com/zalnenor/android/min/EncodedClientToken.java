/*
 * Decodes a Base64 string with default flags and parses the bytes as a client token protobuf;
 * protobuf parse failures surface as InvalidArgumentError.
 */
package com.zalnenor.android.min;

import android.util.Base64;

import com.zalnenor.proto.Auth$ClientToken;
import com.google.protobuf.InvalidProtocolBufferException;

public final class EncodedClientToken {

    public final Auth$ClientToken token;
    public EncodedClientToken(String encodedToken) throws InvalidArgumentError {
        final byte[] tokenBuffer = Base64.decode(encodedToken, 0);
        try {
            token = Auth$ClientToken.parseFrom(tokenBuffer);
        } catch(InvalidProtocolBufferException e) {
            throw new InvalidArgumentError("invalid client token", null);
        }
    }

    public final Auth$ClientToken getToken() {
        return token;
    }
}
