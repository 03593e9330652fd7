// Stand-in for Google Mobile Ads' QueryInfo, outside ad SDK: the bid signals of an ad request, made
// on the main thread from the ad unit, format, request agent and network extras (Base64 of their
// JSON); an empty ad unit fails.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class QueryInfo {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() { return query; }

    public static void generate(Context context, AdFormat format, AdRequest request, String adUnitId,
                                QueryInfoGenerationCallback callback) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onFailure("Invalid ad unit id");
                return;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("adUnitId", adUnitId);
                json.put("format", format.name());
                json.put("requestAgent", request.getRequestAgent());
                Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
                if (extras != null) {
                    JSONObject extrasJson = new JSONObject();
                    for (String key : extras.keySet()) extrasJson.put(key, String.valueOf(extras.get(key)));
                    json.put("extras", extrasJson);
                }
                // Plain Base64 of this JSON, which decodes back to readable text, where the SDK's
                // query is an opaque signal string; keywords, content URL and custom targeting are
                // left out.
                String query = Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                callback.onSuccess(new QueryInfo(query));
            } catch (JSONException e) {
                callback.onFailure(e.getMessage());
            }
        });
    }
}
