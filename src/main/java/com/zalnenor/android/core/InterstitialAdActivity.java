/*
 * Hosts an interstitial ad for a request id passed in the intent. onCreate locks the orientation,
 * looks up the presenter in InterstitialPresenter.activePresenters, and registers itself in
 * activityPresenters. It then adds the ad view built by the presenter's factory, centred in the
 * layout's container. Terminal playback callbacks from that view close the activity and are
 * forwarded to the presenter's listener. onDestroy unregisters, tells the presenter whether
 * playback finished, and restores the saved orientation.
 */
package com.zalnenor.android.core;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnenor.android.FeedAdError;
import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.InterstitialAdPlaybackListener;
import com.zalnenor.android.R;
import com.zalnenor.android.StandaloneAdPlaybackListener;
import com.zalnenor.android.min.InterstitialPresenter;
import com.zalnenor.android.min.ScreenOrientation;

import java.lang.ref.WeakReference;

@FeedAdOptions(preventPlayback = true)
public class InterstitialAdActivity extends AppCompatActivity implements StandaloneAdPlaybackListener {
  @Nullable
  public InterstitialPresenter<?> presenter;

  @Nullable
  public String requestId;
  @Nullable
  public InterstitialAdPlaybackListener playbackListener;
  public int orientationLock;
  /**
   * In this class only a back press sets it; onDestroy passes it to the presenter.
   */
  public boolean playbackFinished;

  @Override
  public final void onBackPressed() {
    // Back is ignored while the presenter reports the ad as not closable. Otherwise it counts as
    // finished, and the listener gets onCanceled before the activity closes.
    if (presenter == null || presenter.isClosable()) {
      playbackFinished = true;
      if (playbackListener != null) {
        playbackListener.onCanceled();
      }
      super.onBackPressed();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    playbackFinished = false;

    // The returned value is what onDestroy passes back to restore the orientation.
    orientationLock = ScreenOrientation.lockToRotation(this);

    requestId = getIntent().getStringExtra("requestId");

    // Without a request id, or later without a registered presenter, the activity closes at once;
    // onDestroy still restores the orientation locked above.
    if (requestId == null) {
      Log.w("InterstitialAdActivity", "no request ID found. Do not start this activity manually.");
      finish();
      return;
    }

    presenter = (InterstitialPresenter<?>) InterstitialPresenter.activePresenters.get(requestId);

    if (presenter == null) {
      Log.w(
          "InterstitialAdActivity",
          "no presenter found for request ID " + requestId + ". Do not start this activity manually.");
      finish();
      return;
    }
    playbackListener = presenter.getPlaybackListener();
    // Held weakly so the registry entry does not keep the activity alive; onDestroy removes the
    // entry.
    InterstitialPresenter.activityPresenters.put(requestId, new WeakReference<>(this));

    setContentView(R.layout.feedad_interstitial_dialog);
    final FrameLayout container = findViewById(R.id.ad_container);
    // The activity itself is the playback listener, so the view's callbacks land in the methods
    // below.
    final View adView = presenter.getFactory().createStandaloneAdView(this, this);
    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    layoutParams.gravity = Gravity.CENTER;
    adView.setLayoutParams(layoutParams);
    container.addView(adView);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (requestId != null) {
      InterstitialPresenter.activityPresenters.remove(requestId);
    }
    if (presenter != null) {
      presenter.onResult(playbackFinished);
    }
    ScreenOrientation.setOrientation(this, orientationLock);
  }

  @Override
  public final void onError(FeedAdError error) {
    // Each terminal callback closes the activity first and then forwards the event; onOpened only
    // forwards.
    finish();
    if (playbackListener != null) {
      playbackListener.onError(error);
    }
  }

  @Override
  public final void onPlacementComplete() {
    finish();
    if (playbackListener != null) {
      playbackListener.onPlacementComplete();
    }
  }

  @Override
  public final void onSkipped() {
    finish();
    if (playbackListener != null) {
      playbackListener.onSkipped();
    }
  }

  @Override
  public final void onOpened() {
    if (playbackListener != null) {
      playbackListener.onOpened();
    }
  }
}
