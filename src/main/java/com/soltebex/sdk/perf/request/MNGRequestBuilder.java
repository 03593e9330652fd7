package com.soltebex.sdk.perf.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.soltebex.global.AdsConfig;
import com.soltebex.sdk.perf.util.Gender;

import java.util.LinkedHashMap;
import java.util.Locale;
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
     * The URL of the app content the ad is shown beside.
     */
    public void setContentUrl(String contentUrl) {
        params.put("contentUrl", contentUrl);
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

    public void setCategory(String category) {
        params.put("cat", category);
    }

    /**
     * Further parameters as the app gives them ("key=value&..."), sent as they are.
     */
    public void setExtraParams(String extraParams) {
        params.put("extra", extraParams);
    }

    /**
     * Screen size in dp.
     */
    public void setScreenSize(int width, int height) {
        params.put("screen", width + "x" + height);
    }

    public void setInterstitial() {
        params.put("interstitial", "1");
    }

    public void setInfeedFormat() {
        params.put("infeed", "1");
    }

    /**
     * The kinds of creative the view can render: MRAID, HTML, video, VAST.
     */
    public void enableMraid() {
        params.put("mraid", "1");
    }

    public void enableHtml() {
        params.put("html", "1");
    }

    public void enableVideo() {
        params.put("video", "1");
    }

    public void enableVast() {
        params.put("vast", "1");
    }

    /**
     * The device's OS version, maker, model and language.
     */
    public void addDeviceInfo() {
        params.put("os", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("make", Build.MANUFACTURER);
        params.put("model", Build.MODEL);
        params.put("lang", Locale.getDefault().getLanguage());
    }

    /**
     * The app's package name and version.
     */
    public void addAppParams() {
        if (context == null) {
            return;
        }
        params.put("bundle", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("appv", info.versionName);
        } catch (Exception e) {
            // no version to send
        }
    }

    /**
     * The connection type: wifi, cell or none.
     */
    public void addNetworkParams() {
        if (context == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        String type = "none";
        if (network != null && network.isConnected()) {
            type = network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "cell";
        }
        params.put("net", type);
    }

    /**
     * The IAB TCF consent the app's consent tool stored: whether GDPR applies and the consent
     * string.
     */
    public void addConsentInfo() {
        if (context == null) {
            return;
        }
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Object gdprApplies = preferences.getAll().get("IABTCF_gdprApplies");
        if (gdprApplies != null) {
            params.put("gdpr", String.valueOf(gdprApplies));
        }
        String consent = preferences.getString("IABTCF_TCString", null);
        if (consent != null) {
            params.put("gdpr_consent", consent);
        }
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
