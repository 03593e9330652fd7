package com.soltebex.sdk.perf.video.util;

import org.json.JSONObject;

/**
 * How a video ad plays, from the ad response's "videoSettings": "autoPlay", "sound" ("auto"
 * follows the ringer, "on", "muted"), "blur" (a blurred frame behind the video) with its "blurRadius",
 * and "overlayAlpha" (the background tint over it).
 */
public class MNGVideoSettings {

    private boolean autoPlay = true;
    private String soundMode = "auto";
    private boolean blurEnabled;
    private float blurRadius = 25f;
    private float overlayAlpha = 0.5f;

    public static MNGVideoSettings fromJson(JSONObject json) {
        MNGVideoSettings settings = new MNGVideoSettings();
        if (json != null) {
            settings.autoPlay = json.optBoolean("autoPlay", settings.autoPlay);
            settings.soundMode = json.optString("sound", settings.soundMode);
            settings.blurEnabled = json.optBoolean("blur", settings.blurEnabled);
            settings.blurRadius = (float) json.optDouble("blurRadius", settings.blurRadius);
            settings.overlayAlpha = (float) json.optDouble("overlayAlpha", settings.overlayAlpha);
        }
        return settings;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getSoundMode() {
        return soundMode;
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public float getOverlayAlpha() {
        return overlayAlpha;
    }
}
