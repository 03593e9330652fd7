// Stand-in for Improve Digital's full-screen ad activity, outside ad SDK: the host an ad shows in.
// A fullscreen ad's show starts it with the ad's data and listener; it creates the video presenter
// as the SDK does, shows its ad view, passes its lifecycle on, lets the back key close the ad only
// when the presenter allows it, and turns the presenter's events into the listener's: loaded is
// shown, the click code is clicked, completion grants the reward (rewarded ads) and lets the ad be
// closed, an error fails the show and closes it; closing is dismissed. showCountdown puts a
// countdown label over the ad at the given gravity.
package com.azerion.improvedigital.sdk.fullscreenad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.azerion.improvedigital.sdk.errors.ImproveAdError;
import com.azerion.improvedigital.sdk.events.ImproveAdEventListener;

import java.util.HashMap;
import java.util.Map;

import adcontext.AdContext;
import addata.FullScreenAdData;
import adevents.AdCompletedEvent;
import adevents.AdErrorEvent;
import adevents.AdEvent;
import adevents.AdLoadedEvent;
import adevents.AdProgressEvent;
import caldetor.FullScreenVideoPresenter;
import caldetor.PlayerFactory;
import logging.Logger;
import urllauncher.ActivityUrlLauncher;

public class AdsActivity extends Activity implements AdContext {
    /**
     * The ad server's answer for a placement: a linear video ad of four seconds playing the app's
     * placeholder video.
     */
    public static final String PLACEHOLDER_VAST = "<VAST version=\"3.0\"><Ad id=\"1\"><InLine>"
            + "<AdSystem>Improve Digital</AdSystem><AdTitle>Placeholder</AdTitle><Creatives><Creative><Linear>"
            + "<Duration>00:00:04</Duration><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" "
            + "width=\"16\" height=\"16\">asset:///placeholder.mp4</MediaFile></MediaFiles></Linear></Creative>"
            + "</Creatives></InLine></Ad></VAST>";

    private static final String EXTRA_SHOW = "com.azerion.improvedigital.sdk.show";
    /** The presenter's progress code of a click. */
    private static final int PROGRESS_CLICKED = 3;

    private static final Map<Integer, Show> SHOWS = new HashMap<>();
    private static int lastShow;

    /** One show of an ad: what it plays, who hears of it, and its reward (null for none). */
    private static final class Show {
        final FullScreenAdData ad;
        final ImproveAdEventListener listener;
        final Runnable reward;

        Show(FullScreenAdData ad, ImproveAdEventListener listener, Runnable reward) {
            this.ad = ad;
            this.listener = listener;
            this.reward = reward;
        }
    }

    /** Starts the activity that shows the ad. */
    public static void show(Context context, FullScreenAdData ad, ImproveAdEventListener listener, Runnable reward) {
        int id;
        synchronized (SHOWS) {
            id = ++lastShow;
            SHOWS.put(id, new Show(ad, listener, reward));
        }
        Intent intent = new Intent(context, AdsActivity.class).putExtra(EXTRA_SHOW, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TextView countdown;
    private Show show;
    private FullScreenVideoPresenter presenter;
    private boolean failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (SHOWS) {
            show = SHOWS.remove(getIntent().getIntExtra(EXTRA_SHOW, 0));
        }
        if (show == null) {
            finish();
            return;
        }
        presenter = new FullScreenVideoPresenter(this, this::onAdEvent, new ActivityUrlLauncher(), this, show.ad,
                new PlayerFactory(), new Handler(getMainLooper()), Logger.INSTANCE);
        setContentView(presenter.createAdView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle(FullScreenCaldeTor.LifecycleEvent.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle(FullScreenCaldeTor.LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle(FullScreenCaldeTor.LifecycleEvent.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle(FullScreenCaldeTor.LifecycleEvent.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle(FullScreenCaldeTor.LifecycleEvent.ON_DESTROY);
        if (show != null && !failed) {
            show.listener.onDismissed();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (presenter == null || presenter.backPressAllowed) {
            super.onBackPressed();
        }
    }

    private void lifecycle(FullScreenCaldeTor.LifecycleEvent event) {
        if (presenter != null) {
            presenter.onLifecycleEvent(event);
        }
    }

    private void onAdEvent(AdEvent event) {
        if (failed) return;
        ImproveAdEventListener listener = show.listener;
        if (event instanceof AdLoadedEvent) {
            listener.onShown();
        } else if (event instanceof AdProgressEvent && ((AdProgressEvent) event).progress == PROGRESS_CLICKED) {
            listener.onClicked();
        } else if (event instanceof AdCompletedEvent) {
            if (show.reward != null) {
                show.reward.run();
            }
            presenter.backPressAllowed = true;
        } else if (event instanceof AdErrorEvent) {
            failed = true;
            AdErrorEvent error = (AdErrorEvent) event;
            listener.onShowFailed(new ImproveAdError(error.error.type
                    + (error.error.message == null ? "" : ": " + error.error.message)));
            finish();
        }
    }

    public void showCountdown(int gravity) {
        if (countdown == null) {
            countdown = new TextView(this);
            addContentView(countdown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        ((FrameLayout.LayoutParams) countdown.getLayoutParams()).gravity = gravity;
        countdown.setVisibility(android.view.View.VISIBLE);
    }
}
