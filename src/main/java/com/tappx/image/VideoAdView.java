/*
 * Plays one video, taken from the video_url entry of the metadata bundle, inside the base class's
 * root layout. startPlayback adds a close button, hides it and starts the video. The button
 * reappears when playback completes or fails, and notifyCompletion or notifyError then reports the
 * outcome. Tapping the button calls the listener's onFinish, and every lifecycle hook here is left
 * empty.
 */
package com.tappx.image;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class VideoAdView extends VideoAdBase {

	private View closeButton;
	private final VideoView videoView;

	public VideoAdView(Context mContext, Bundle metadata, Bundle savedInstanceState, VideoAdListener listener) {
		super(mContext, listener);
		this.videoView = new VideoView(mContext);
		this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// The button exists only after startPlayback, so until then it is skipped here.
				if (closeButton != null) {
					closeButton.setVisibility(View.VISIBLE);
				}

				notifyCompletion(true);
			}
		});
		this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (closeButton != null) {
					closeButton.setVisibility(View.VISIBLE);
				}

				notifyError(false);
				// Returning true marks the error as handled, so VideoView does not show its own
				// error dialog.
				return true;
			}
		});
		// metadata must be non-null, since getString is called on it directly.
		this.videoView.setVideoPath(metadata.getString("video_url"));
	}

	private void addCloseButton() {
		closeButton = new View(getContext());
		int closeWidth = AndroidChecks.dipsToPixels(30.0F, getContext());
		int margin = AndroidChecks.dipsToPixels(10.0F, getContext());
		StateListDrawable drawable = new StateListDrawable();
		// 16842919 is android.R.attr.state_pressed; the negated entry matches the not-pressed
		// state and the positive one the pressed state.
		drawable.addState(new int[] { -16842919 },
				CloseButtonImage.INTERSTITIAL_CLOSE_BUTTON_NORMAL.createDrawable(getContext()));
		drawable.addState(new int[] { 16842919 },
				CloseButtonImage.INTERSTITIAL_CLOSE_BUTTON_PRESSED.createDrawable(getContext()));
		closeButton.setBackgroundDrawable(drawable);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getListener().onFinish();
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeWidth, closeWidth);
		// 11 is RelativeLayout.ALIGN_PARENT_RIGHT, which pins the button to the right edge; with
		// no vertical rule it stays at the top.
		params.addRule(11);
		params.setMargins(margin, margin, margin, margin);
		getRootLayout().addView(closeButton, params);
	}

	@Override
	protected VideoView getVideoView() {
		return videoView;
	}

	@Override
	public void startPlayback() {
		super.startPlayback();
		addCloseButton();
		// Hidden until playback ends or fails, when the media listeners show it again.
		closeButton.setVisibility(View.GONE);
		videoView.start();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
	}
}
