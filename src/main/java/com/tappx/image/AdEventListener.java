/*
 * Interface for ad playback lifecycle events: start, ready view with obstruction type, volume,
 * duration, pause, resume, content and close.
 */
package com.tappx.image;

import android.view.View;

public interface AdEventListener {

	void onAdStarted();

	void onAdReady(View view, ObstructionType type);

	void onVolumeChanged(float volume);

	void onAdContent(VideoEvent content);

	void onAdClosed();

	void onAdPaused();

	void onDurationKnown(float seconds);

	void onAdResumed();

	void onAdContent(AdContent content);
}
