/*
 * Wraps a Google Mobile Ads rewarded ad behind RewardedAdApi. load keeps the activity weakly and
 * stores the listener, then starts an asynchronous load whose callback saves the loaded ad. show
 * does nothing until that ad exists; it then attaches a full-screen callback and a reward
 * listener, and each forwards its event to the listener with this wrapper as the source. destroy
 * drops the ad and the listener, so any later SDK callback does nothing, and any Throwable raised
 * while showing is swallowed.
 */
package com.tappx.image;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class AdMobRewardedAd implements RewardedAdApi {

	private RewardedAd rewardedAd;
	/**
	 * Held weakly so this wrapper does not keep the activity reachable; it starts empty, so show
	 * returns early if load has not run.
	 */
	private WeakReference activityRef;
	private RewardedListener listener;

	public AdMobRewardedAd() {
		this.activityRef = new WeakReference(null);
	}

	@Override
	public void destroy() {
		rewardedAd = null;
		listener = null;
	}

	@Override
	public void show() {
		Activity activity = (Activity) activityRef.get();
		if (activity == null) {
			return;
		}
		RewardedAd rewardedAd = this.rewardedAd;
		if (rewardedAd == null) {
			return;
		}

		try {
			rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

				@Override
				public void onAdClicked() {
					super.onAdClicked();
					if (listener != null) {
						listener.onAdClicked(AdMobRewardedAd.this);
					}
				}

				@Override
				public void onAdDismissedFullScreenContent() {
					super.onAdDismissedFullScreenContent();
					if (listener != null) {
						listener.onAdDismissed(AdMobRewardedAd.this);
					}
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError e) {
					super.onAdFailedToShowFullScreenContent(e);
					if (listener != null) {
						listener.onAdShowFailed(AdMobRewardedAd.this);
					}
				}

				@Override
				public void onAdImpression() {
					super.onAdImpression();
					if (listener != null) {
						// The listener gets onAdReady both after a successful load and here on
						// impression.
						listener.onAdReady(AdMobRewardedAd.this);
					}
				}

				@Override
				public void onAdShowedFullScreenContent() {
					super.onAdShowedFullScreenContent();
				}
			});
			this.rewardedAd.show(activity, new OnUserEarnedRewardListener() {

				@Override
				public void onUserEarnedReward(RewardItem rewardItem) {
					if (listener != null) {
						listener.onUserEarnedReward(AdMobRewardedAd.this);
					}
				}
			});
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Probes by reflection for the static load(Context, String, AdRequest, RewardedAdLoadCallback)
	 * method, so a missing or incompatible SDK on the classpath returns false instead of raising a
	 * linkage error.
	 */
	public static boolean isSdkAvailable() {
		boolean available = false;

		try {
			Method loadMethod = RewardedAd.class.getMethod("load", new Class[]{Context.class, String.class,
					AdRequest.class, RewardedAdLoadCallback.class});
			if (loadMethod != null) {
				available = true;
			}
		} catch (Throwable ignored) {
		}

		return available;
	}

	@Override
	public void load(Activity activity, String adUnitId, RewardedListener listener) {
		activityRef = new WeakReference(activity);
		this.listener = listener;

		try {
			RewardedAd.load(activity, adUnitId, (new com.google.android.gms.ads.AdRequest.Builder()).build(),
					new RewardedAdLoadCallback() {

						@Override
						public void onAdLoaded(RewardedAd ad) {
							super.onAdLoaded(ad);
							// The ad is stored before the listener is notified, so the listener
							// can call show from inside onAdReady.
							rewardedAd = ad;
							if (AdMobRewardedAd.this.listener != null) {
								AdMobRewardedAd.this.listener.onAdReady(AdMobRewardedAd.this);
							}

						}

						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							super.onAdFailedToLoad(loadAdError);
							if (AdMobRewardedAd.this.listener != null) {
								AdMobRewardedAd.this.listener.onAdLoadFailed(AdMobRewardedAd.this);
							}

						}
					});
		} catch (Throwable e) {
			// Uses the parameter, not the field, and runs only when the load call itself throws
			// rather than calling back.
			listener.onAdLoadFailed(this);
		}

	}
}
