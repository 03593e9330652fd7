/*
 * Serves as both event and session factory for measurement. Web views get an HtmlOmidSession, and
 * video players get an OmidVideoTracker wrapped in a VideoEventListener; each is given this
 * holder. Preferences can be read only after load has run.
 */
package com.tappx.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * The SDK's preferences, loaded once at start, and the measurement setup its video ads' sessions
 * are made under.
 */
public class PreferenceHolder implements AdEventFactory, AdSessionFactory {
    private final Context context;
    private SharedPreferences preferences;

    public PreferenceHolder(Context context) {
        this.context = context;
    }

    public void load() {
        // Until load runs, the preferences field is null.
        preferences = context.getSharedPreferences("tappx", Context.MODE_PRIVATE);
    }

    /**
     * The measurement session of an ad web view.
     */
    public ImpressionTracker createAdSession(WebView webView) {
        return new HtmlOmidSession(this, webView);
    }

    /**
     * The measurement listener of a video ad's player; the url is the video's media file.
     */
    @Override
    public AdEventListener create(VideoView videoView, String url) {
        // The url is not passed on, and the tracker starts with an empty list.
        return new VideoEventListener(new OmidVideoTracker(this, videoView, new ArrayList()));
    }
}
