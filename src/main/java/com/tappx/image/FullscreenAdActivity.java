/*
 * Only an integer id travels in the intent, not the Events object; onCreate resolves it through
 * CallbackRegistry, and onDestroy drops the entry once the activity is finishing. The markup
 * travels as a string extra and is loaded directly into an HtmlAdView that becomes the content
 * view.
 */
package com.tappx.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows a full-screen ad's markup in the HTML ad view; the ad is shown once the activity is
 * created, clicked when the view opens a link the user tapped, and closed when it finishes (back).
 */
public class FullscreenAdActivity extends Activity {
    private static final String EXTRA_MARKUP = "markup";
    private static final String EXTRA_ID = "id";

    interface Events {
        void onShown();

        void onClosed();

        void onClicked();
    }

    private Events events;
    private HtmlAdView adView;

    static void start(Activity activity, String markup, Events events) {
        activity.startActivity(new Intent(activity, FullscreenAdActivity.class)
                .putExtra(EXTRA_MARKUP, markup)
                .putExtra(EXTRA_ID, CallbackRegistry.register(events)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the fallback when the extra is missing; every use of events is null-checked, so an
        // id without an entry leaves the ad without callbacks.
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        events = CallbackRegistry.get(id);
        adView = new HtmlAdView(this);
        adView.setUrlCallback(new HtmlAdView.UrlCallback() {
            // No-fill and load-finished are ignored here; of the view's signals, only a click is
            // reported.
            @Override
            public void onNoFill() {
            }

            @Override
            public void onLoadFinished() {
            }

            @Override
            public void onOpen() {
                if (events != null) {
                    events.onClicked();
                }
            }
        });
        // The markup is loaded with a null base URL as UTF-8 HTML.
        adView.loadDataWithBaseURL(null, getIntent().getStringExtra(EXTRA_MARKUP), "text/html", "UTF-8", null);
        setContentView(adView);
        // Only on the first create: a re-create after a configuration change passes saved state
        // and must not count the ad as shown again.
        if (savedInstanceState == null && events != null) {
            events.onShown();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed on every destroy, re-creates included, since each instance
        // builds its own.
        adView.destroy();
        super.onDestroy();
        // The registry entry survives a re-create because the new instance reads the same id; only
        // a real finish removes it.
        if (isFinishing()) {
            CallbackRegistry.remove(getIntent().getIntExtra(EXTRA_ID, 0));
        }
        // Also only on finishing; events was read in onCreate, so it is still held after the
        // registry entry is gone.
        if (isFinishing() && events != null) {
            events.onClosed();
        }
    }
}
