/*
 * Builds the view for a loaded standalone ad, reporting that ad's playback events to the given
 * listener.
 */
package com.zalnenor.android;

import android.content.Context;
import android.view.View;

public interface StandaloneAdViewFactory<T extends View & AdViewConfig> {
  T createStandaloneAdView(Context context, StandaloneAdPlaybackListener playbackListener);
}
