// Stand-in for the SmartAdServer display SDK's fullscreen ad activity, outside ad SDK: an
// interstitial or rewarded ad's show starts it from the activity the ad was made with; it shows
// the ad as the ad view base does (with its customer feedback button) under a close control that
// finishes it, and its finish is the ad's close.
package com.smartadserver.android.library.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smartadserver.android.library.model.SASAdElement;

import java.util.HashMap;
import java.util.Map;

public class SASFullscreenActivity extends Activity {
    private static final String EXTRA_SHOW = "com.smartadserver.android.library.show";

    private static final Map<Integer, Show> SHOWS = new HashMap<>();
    private static int lastShow;

    /** One show of an ad: the ad, its format type, what runs once it is closed, and its activity. */
    public static final class Show {
        private final SASAdElement element;
        private final String formatType;
        private final Runnable onClose;
        private Activity activity;
        private boolean closed;

        private Show(SASAdElement element, String formatType, Runnable onClose) {
            this.element = element;
            this.formatType = formatType;
            this.onClose = onClose;
        }

        /** Takes the ad off the screen: its activity finishes, or does not show the ad at all. */
        public void close() {
            closed = true;
            if (activity != null) activity.finish();
        }
    }

    /** Starts the activity that shows the ad of the given format type ("interstitial", "rewarded"). */
    public static Show show(Activity host, SASAdElement element, String formatType, Runnable onClose) {
        Show show = new Show(element, formatType, onClose);
        int id;
        synchronized (SHOWS) {
            id = ++lastShow;
            SHOWS.put(id, show);
        }
        host.startActivity(new Intent(host, SASFullscreenActivity.class).putExtra(EXTRA_SHOW, id));
        return show;
    }

    private Show show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (SHOWS) {
            show = SHOWS.remove(getIntent().getIntExtra(EXTRA_SHOW, 0));
        }
        if (show == null || show.closed) {
            show = null;
            finish();
            return;
        }
        show.activity = this;
        SASAdView ad = new SASAdView(this);
        ad.showAd(show.element, show.formatType);
        FrameLayout content = new FrameLayout(this);
        content.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Beside the ad view, so that the ad giving way to the feedback placeholder keeps it.
        TextView close = new TextView(this);
        close.setText("X");
        close.setContentDescription("Close");
        close.setOnClickListener(v -> finish());
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        setContentView(content);
    }

    /** The ad is closed as its activity finishes, by the close control, the back key or the ad's release. */
    @Override
    public void finish() {
        if (show != null) {
            Show closed = show;
            show = null;
            closed.activity = null;
            closed.onClose.run();
        }
        super.finish();
    }
}
