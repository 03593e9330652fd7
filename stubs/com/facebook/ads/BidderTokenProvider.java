// Stand-in for Meta Audience Network's BidderTokenProvider, outside ad SDK: one opaque token per
// process for bid requests.
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public class BidderTokenProvider {
    private static String token;

    public static synchronized String getBidderToken(Context context) {
        if (token == null) {
            // A random UUID here, not a token Audience Network's bidding could read.
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
