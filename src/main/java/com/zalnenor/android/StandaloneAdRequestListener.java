/*
 * Receives a standalone ad request's outcome: an error, or a factory for the loaded ad view.
 */
package com.zalnenor.android;

import android.view.View;

public interface StandaloneAdRequestListener {
  void onError(FeedAdError feedAdError);
  <T extends View & AdViewConfig> void onAdLoaded(StandaloneAdViewFactory<T> adView);
}
