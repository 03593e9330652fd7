/*
 * An AdLoader that also takes a Listener for the shown, rewarded, error, closed and clicked events
 * of a rewarded ad.
 */
package com.tappx.image;

public interface RewardedAdListenerSource extends AdLoader {

	void setListener(Listener listener);

	public interface Listener {

		void onAdShown(AdData data);

		void onRewarded(AdData data, AdViewConfig config);

		void onAdError(AdErrorType errorType);

		void onAdClosed(AdData data);

		void onAdClicked(AdData data);
	}
}
