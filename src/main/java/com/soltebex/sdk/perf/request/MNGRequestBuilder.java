package com.soltebex.sdk.perf.request;

import android.content.Context;
import android.net.Uri;

import com.soltebex.global.AdsConfig;
import com.soltebex.sdk.perf.util.Gender;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of one ad request to the ad server and the URL they make: the server's
 * "adrequest-perf/{placementId}" endpoint (beside the dispatcher's) with one query parameter per
 * setting; unset settings are left out.
 */
public class MNGRequestBuilder {

    private final Context context;
    private final String placementId;
    private final Map<String, String> params = new LinkedHashMap<>();
    private int width;
    private int height;

    /**
     * @param trackId the tracking id of the format, sent as "tid" when there is one
     */
    public MNGRequestBuilder(Context context, String placementId, String trackId) {
        this.context = context;
        this.placementId = placementId;
        if (trackId != null && !trackId.isEmpty()) {
            params.put("tid", trackId);
        }
    }

    public Context getContext() {
        return context;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setLatitude(double latitude) {
        params.put("lat", String.valueOf(latitude));
    }

    public void setLongitude(double longitude) {
        params.put("lon", String.valueOf(longitude));
    }

    public void setGender(Gender gender) {
        params.put("gender", gender.getCode());
    }

    public void setAge(String age) {
        params.put("age", age);
    }

    public void setZip(String zip) {
        params.put("zip", zip);
    }

    public void setKeyword(String keyword) {
        params.put("kw", keyword);
    }

    /**
     * Requested size in dp.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        params.put("size", width + "x" + height);
    }

    public void setAdFormat(String format) {
        params.put("format", format);
    }

    public void enableLargeFormats() {
        params.put("large", "1");
    }

    public void enableLargeFormatExtras() {
        params.put("largeextra", "1");
    }

    public void markAsBanner() {
        params.put("banner", "1");
    }

    public String getUrl() {
        String id = placementId == null ? "" : (placementId.startsWith("/") ? placementId.substring(1) : placementId);
        Uri.Builder builder = Uri.parse(AdsConfig.DispatcherUrls.endpointUrl("adrequest-perf/" + id)).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
