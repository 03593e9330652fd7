/*
 * Hosts a VAST linear video player and turns its playback callbacks into VAST tracker pings,
 * viewability events and AdViewListener calls. Each constructor first opens and starts a
 * viewability session for this view, then reads the ad response into fields and builds the player,
 * then gives the player the media URL. Playback flows back through the VideoListener methods,
 * which share vastConfig's stored position and a quartile marker. When adjustToScreen is set,
 * onMeasure forces the height from the screen size. The four-argument constructor also installs a
 * pre-draw listener that recentres the children in the visible parallax area before every frame.
 */
package com.soltebex.sdk.perf.vast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.iab.omid.library.madvertise.adsession.media.InteractionType;
import com.iab.omid.library.madvertise.adsession.media.PlayerState;
import com.soltebex.global.AdsConfig;
import com.soltebex.sdk.perf.parallax.ParallaxHelper;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.util.ClickHandler;
import com.soltebex.sdk.perf.video.util.BlurVideoView;
import com.soltebex.sdk.perf.video.util.VideoCompanionView;
import com.soltebex.sdk.perf.viewability.ViewabilityTracker;
import com.soltebex.sdk.perf.vast.util.MAdvertiseVerification;
import com.soltebex.sdk.perf.vast.util.MNGMediaFile;
import com.soltebex.sdk.perf.vast.util.MNGVastConfiguration;
import com.soltebex.sdk.perf.vast.util.VastErrorCode;
import com.soltebex.sdk.perf.video.util.MNGVideoSettings;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("ViewConstructor")
public class VastAdView extends RelativeLayout
		implements BlurVideoView.VideoListener, BlurVideoView.VideoInfoListener, CompanionWebView.CompanionClickListener {

	public interface AdViewListener {
		void onAdShown();

		void onAdClicked();

		void onAdCompleted();

		void onAdError(Exception exception);

		void onAdDismissed();
	}

	private MNGMediaFile mediaFile;
	private MNGVideoSettings videoSettings;
	private VastEventTracker eventTracker;
	private MNGVastConfiguration vastConfig;
	private boolean adjustToScreen;
	private AdViewListener adListener;
	private BlurVideoView videoPlayer;
	private ViewTreeObserver.OnPreDrawListener preDrawListener;
	/**
	 * Starts outside the 10/20/30 markers used by videoProgress, so the first quartile band always
	 * reports.
	 */
	private int lastProgressMilestone = -10;
	private ClickHandler clickHandler;
	/**
	 * Cleared on detach. The delayed impression ping checks it, so a view removed within 600 ms
	 * sends no impression.
	 */
	private boolean attached = true;
	/**
	 * When true and no size is given, the player is sized 250x200 dp and pinned to the corner
	 * chosen by position.
	 */
	private Boolean compactLayout = false;
	/**
	 * Corner code for buildLayoutParams: 1 top-left, 2 bottom-right, 3 bottom-left, 4 top-right,
	 * anything else bottom-right. The first two constructors leave it at 0.
	 */
	private int position;
	private int horizontalMargin, verticalMargin;

	public VastAdView(Context context, MNGRequestAdResponse adResponse, AdViewListener adListener) {
		super(context);

		// Viewability is set up before initState builds the player, so the session exists before
		// the player that raises the callbacks does.
		setupViewability(adResponse, context);

		initState(adResponse, adListener, false, 0, 0);

		setMediaData();
	}

	/***
	 * @param adjustToScreen :true for FullScreen , false for other visual mode
	 */
	public VastAdView(Context context, MNGRequestAdResponse adResponse, AdViewListener adListener, boolean adjustToScreen) {
		super(context);

		setupViewability(adResponse, context);

		initState(adResponse, adListener, adjustToScreen, 0, 0);

		setMediaData();
		// Only this constructor installs the pre-draw recentring. The ten-argument one keeps
		// adjustToScreen for onMeasure but does not call this.
		startPreDrawIfFullscreen();
	}

	public VastAdView(Context context, MNGRequestAdResponse adResponse, AdViewListener adListener, boolean adjustToScreen,
					  boolean compactLayout, int width, int height, int position, int marginHorizontal, int marginVertical) {
		super(context);
		// These fields must be set before initState, because createVideoPlayer reads them through
		// buildLayoutParams.
		this.compactLayout = compactLayout;
		this.position = position;
		this.horizontalMargin = marginHorizontal;
		this.verticalMargin = marginVertical;
		setupViewability(adResponse, context);
		initState(adResponse, adListener, adjustToScreen, width, height);
		setMediaData();
	}

	/**
	 * Returns the Y, relative to this view, that centres a child of the given height in the
	 * visible part of the parallax container. currentYTopCoordinate is this view's screen top
	 * minus the container's screen top and AdsConfig.defaultTimeout. Example with that offset at
	 * 0: view top 500, container top 100, visible height 1000 and child 400 give base 300, current
	 * 400 and result -100.
	 */
	private int computeChildY(int height) {
		int childYTopCoordinate = 0;
		int[] viewPositionInVideoView = new int[2];
		getLocationOnScreen(viewPositionInVideoView);

		int[] viewPositionInParallaxContainer = new int[2];
		ParallaxHelper.getParallaxContainer(getContext()).getLocationOnScreen(viewPositionInParallaxContainer);

		int usableHeight = ParallaxHelper.getVisibleHeight(getContext(), this);

		int currentYTopCoordinate = viewPositionInVideoView[1] - (viewPositionInParallaxContainer[1] + AdsConfig.defaultTimeout);
		int baseChildY = (usableHeight - (height)) / 2;

		childYTopCoordinate = baseChildY - currentYTopCoordinate;

		return childYTopCoordinate;
	}

	/**
	 * Width and height are in dp and are converted to pixels; the margins are applied as given.
	 * The position codes pin the player to a corner, and unknown codes fall back to bottom-right,
	 * like code 2.
	 */
	private RelativeLayout.LayoutParams buildLayoutParams(int width, int height) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (AdUtils.dpToPx(width, getContext())),
				(int) (AdUtils.dpToPx(height, getContext())));

		switch (position) {
			case 1:
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.leftMargin = horizontalMargin;
				layoutParams.topMargin = verticalMargin;
				break;

			case 2:
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.rightMargin = horizontalMargin;
				layoutParams.bottomMargin = verticalMargin;
				break;

			case 3:
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.leftMargin = horizontalMargin;
				layoutParams.bottomMargin = verticalMargin;
				break;

			case 4:
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.rightMargin = horizontalMargin;
				layoutParams.topMargin = verticalMargin;
				break;

			default:
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams.rightMargin = horizontalMargin;
				layoutParams.bottomMargin = verticalMargin;
				break;
		}
		return layoutParams;
	}

	private BlurVideoView createVideoPlayer(MNGVideoSettings videoSettings, int position, int width, int height, MNGRequestAdResponse adResponse) {
		BlurVideoView videoView = new BlurVideoView(getContext(), videoSettings, position, adResponse);
		RelativeLayout.LayoutParams layoutParams;
		// Zero for both sizes means no explicit size was given. Compact mode then uses a 250x200
		// dp corner box; otherwise the player fills this layout. If only one size is zero,
		// buildLayoutParams receives that zero.
		if (width == 0 && height == 0) {
			if (compactLayout) {
				layoutParams = buildLayoutParams(250, 200);
			} else {
				layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams.addRule(CENTER_IN_PARENT);
			}
		} else {
			layoutParams = buildLayoutParams(width, height);
		}
		videoView.setLayoutParams(layoutParams);
		videoView.setVideoListener(this);
		videoView.setVideoInfoListener(this);
		videoView.configureCompanion(vastConfig, this);
		// Maps each control event string to its tracker list; unknown strings do nothing. The
		// handler reads the videoPlayer field, which initState assigns only after this method
		// returns.
		videoView.setControlListener(new VideoCompanionView.EventListener() {

			@Override
			public void onEvent(String type) {
				switch (type) {
					case "video_companion_event_landscape":
						eventTracker.track(vastConfig.getLandscapeCompanion().getCreativeViewTrackers(), null, videoPlayer.getMediaProgress(), mediaFile.getMediaUrl(), getContext(), null);
						break;

					case "video_companion_event_portrait":
						eventTracker.track(vastConfig.getPortraitCompanion().getCreativeViewTrackers(), null, videoPlayer.getMediaProgress(), mediaFile.getMediaUrl(), getContext(), null);
						break;

					case "video_audio_event_mute":
						eventTracker.track(vastConfig.getMuteTrackers(), null, videoPlayer.getMediaProgress(), mediaFile.getMediaUrl(), getContext(), null);
						break;

					case "video_audio_event_unmute":
						eventTracker.track(vastConfig.getUnmuteTrackers(), null, videoPlayer.getMediaProgress(), mediaFile.getMediaUrl(), getContext(), null);
						break;

				}
			}
		});
		this.addView(videoView);
		return videoView;
	}

	/**
	 * Only checks that scriptUrl is present; the script text always comes from the bundled
	 * omsdk-v1.js asset. Returns an empty string when context or scriptUrl is missing or reading
	 * fails, since every exception is swallowed.
	 */
	public static String loadOmsdkScript(Context context, String scriptUrl) {
		String scriptText = "";
		if (context == null || scriptUrl == null || scriptUrl.isEmpty()) {
			return scriptText;
		}
		try {
			InputStream inputStream = context.getResources().getAssets().open("omsdk-v1.js");
			// available() is taken as the whole asset size, and the buffer is filled by a single
			// read call.
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			scriptText = new String(buffer, "UTF-8");
		} catch (Exception e) {
		}
		return scriptText;
	}

	/**
	 * Runs on every pre-draw pass and moves each child to the centred Y from computeChildY, using
	 * the child's last measured height.
	 */
	private void repositionChildren() {
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);
			int childYTopCoordinate = computeChildY(child.getMeasuredHeight());
			// True when the child actually moves. Only then is a WebView child invalidated, so an
			// unmoved web view is not redrawn each frame.
			boolean hasWebViewChild = child.getY() != childYTopCoordinate;
			child.setY(childYTopCoordinate);
			if (child instanceof WebView && hasWebViewChild)
				child.invalidate();
		}
	}

	/**
	 * Vendor key, verification URL and parameters each come from the VAST verification when it has
	 * a value, and each falls back on its own to the ad response's value. Example: a verification
	 * with a vendor key but no URL keeps its key and takes the URL from the response. The string
	 * named scriptUrl holds the loaded script text.
	 */
	private void setupViewability(MNGRequestAdResponse adResponse, Context context) {
		MAdvertiseVerification advertiseVerification = adResponse.getVastConfiguration() == null ? null : adResponse.getVastConfiguration().getVerification();
		String scriptUrl = loadOmsdkScript(context, adResponse.getOmidScriptUrl());
		String vendorkey = null;
		String verificationUrl = null;
		String params = null;
		if (advertiseVerification != null) {
			vendorkey = advertiseVerification.getVendorKey();
			verificationUrl = advertiseVerification.getVerificationUrl();
			params = advertiseVerification.getVerificationParameters();
		}

		if (verificationUrl == null)
			verificationUrl = adResponse.getVerificationUrl();
		if (vendorkey == null)
			vendorkey = adResponse.getVendorKey();
		if (params == null)
			params = adResponse.getVerificationParameters();

		ViewabilityTracker.getInstance().createSession(this, true, scriptUrl, vendorkey, verificationUrl, params, adResponse.getCustomReferenceData(), false);

		registerViewability();
	}

	/**
	 * vastConfig must be non-null here, since its media file is read at once. The player is
	 * created last because createVideoPlayer uses vastConfig.
	 */
	private void initState(MNGRequestAdResponse adResponse, AdViewListener adListener, boolean adjustToScreen, int width, int height) {
		eventTracker = VastEventTracker.getInstance();
		videoSettings = adResponse.getVideoSettings();
		this.vastConfig = adResponse.getVastConfiguration();
		clickHandler = adResponse.getClickBehavior();
		this.adListener = adListener;
		this.mediaFile = vastConfig.getMediaFile();
		this.adjustToScreen = adjustToScreen;
		videoPlayer = createVideoPlayer(videoSettings, adResponse.getVideoPosition(), width, height, adResponse);
	}

	/**
	 * Always removes first, so this method never registers the listener twice; enabled then
	 * re-adds it. Does nothing until createPreDrawListener has run.
	 */
	private void updatePreDrawListener(boolean enabled) {
		if (preDrawListener != null) {
			getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
			if (enabled) {
				getViewTreeObserver().addOnPreDrawListener(preDrawListener);
			}
		}
	}

	private void registerViewability() {
		ViewabilityTracker.getInstance().registerAdView(this);
		ViewabilityTracker.getInstance().startSession(this);
	}

	private void createPreDrawListener() {
		preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				repositionChildren();
				// Returning true lets the frame draw after the children have moved.
				return true;
			}
		};
	}

	private void startPreDrawIfFullscreen() {
		if (adjustToScreen) {
			enablePreDraw();
		}
	}

	/**
	 * An IOException from setting the media URL is reported through onAdError rather than thrown,
	 * so construction still completes.
	 */
	private void setMediaData() {
		try {
			videoPlayer.setMediaData(mediaFile.getMediaUrl());
		} catch (IOException ioException) {
			if (adListener != null) {
				adListener.onAdError(new Exception("videoError"));
			}
		}
	}

	private void enablePreDraw() {
		createPreDrawListener();
		updatePreDrawListener(true);
	}

	private void scheduleDelayedTracking() {
		// Called from videoPrepared. Impression trackers fire 600 ms later, and only if the view
		// is still attached at that point.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (attached) {
					eventTracker.track(vastConfig.getImpressionTrackers(), null, vastConfig.getCurrentPosition(), mediaFile.getMediaUrl(), getContext(), null);
				}
			}
		}, 600);
	}

	@Override
	public void onUrlClicked(String clickUrl) {
		if (clickUrl != null && !clickUrl.isEmpty()) {
			AdUtils.openClickUrl(clickUrl, clickHandler, getContext());
		}

		eventTracker.track(videoPlayer.getCompanionConfig().getClickTrackers(), null, videoPlayer.getMediaProgress(), mediaFile.getMediaUrl(), getContext(), null);
		if (adListener != null) {
			adListener.onAdDismissed();
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-adds the pre-draw listener after a detach; this does nothing when no listener was
		// created.
		updatePreDrawListener(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		// attached is cleared before the listener is removed, so a pending delayed impression is
		// dropped.
		attached = false;
		updatePreDrawListener(false);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// In full-screen mode the height is the screen height from ParallaxHelper, or the incoming
		// height value when that is null, minus AdsConfig.defaultTimeout. Both dimensions are then
		// passed on as EXACTLY specs.
		if (adjustToScreen) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
			int height = heightMeasureSpec;
			int[] dimens = ParallaxHelper.getScreenSize(getContext());
			if (dimens != null) {
				height = dimens[1];
			}

			height = height - AdsConfig.defaultTimeout;
			super.onMeasure(
					MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
			);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}

	private boolean hasFocus = true;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Read by videoProgress, which pauses the player on the next progress tick while this is
		// false.
		this.hasFocus = hasFocus;
		// The player pauses on a loss of focus and resumes on regaining it only if it was playing.
	}

	/**
	 * Ends the viewability session, fires close trackers at the stored position, frees the player,
	 * and removes this view from its parent when the parent is a ViewGroup.
	 */
	public void release() {
		ViewabilityTracker.getInstance().finishSession(this);
		eventTracker.track(vastConfig.getCloseTrackers(), null, vastConfig.getCurrentPosition(), mediaFile.getMediaUrl(), getContext(), null);
		videoPlayer.release();
		if (getParent() != null && getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	@Override
	public void videoBufferEnd() {
		ViewabilityTracker.getInstance().bufferFinish(this);
	}

	@Override
	public void videoBufferStart() {
		ViewabilityTracker.getInstance().bufferStart(this);
	}

	@Override
	public void videoClicked() {
		if (vastConfig.getClickThroughUrl() != null && !vastConfig.getClickThroughUrl().isEmpty()) {
			ViewabilityTracker.getInstance().adUserInteraction(this, InteractionType.CLICK);
			AdUtils.openClickUrl(vastConfig.getClickThroughUrl(), clickHandler, getContext());
		} else {
			ViewabilityTracker.getInstance().adUserInteraction(this, InteractionType.INVITATION_ACCEPTED);
		}
		eventTracker.track(vastConfig.getClickTrackers(), null, videoPlayer.getMediaProgress(), mediaFile.getMediaUrl(), getContext(), null);
		if (adListener != null) {
			adListener.onAdClicked();
		}
	}

	@Override
	public void videoCompleted() {
		ViewabilityTracker.getInstance().complete(this);
		eventTracker.track(vastConfig.getCompleteTrackers(), null, vastConfig.getCurrentPosition(), mediaFile.getMediaUrl(), getContext(), null);
		if (adListener != null) {
			adListener.onAdCompleted();
		}
	}

	@Override
	public void videoError() {
		// Error trackers get the linear-ad error code before the player is freed and taken out of
		// the layout. The videoPlayer field still points to the player afterwards.
		eventTracker.track(vastConfig.getErrorTrackers(), VastErrorCode.VAST_LINEAR_AD_ERROR, vastConfig.getCurrentPosition(), mediaFile.getMediaUrl(), getContext(), null);
		videoPlayer.release();
		this.removeView(videoPlayer);
		if (adListener != null) {
			adListener.onAdError(new Exception("videoError"));
		}
	}

	@Override
	public void videoPaused() {
		ViewabilityTracker.getInstance().pause(this);
		eventTracker.track(vastConfig.getPauseTrackers(), null, videoPlayer.getMediaProgress(), mediaFile.getMediaUrl(), getContext(), null);
	}

	@Override
	public void videoPlay(boolean isFirstPlay) {
		// Viewability start and player state are sent on every play, but VAST start trackers only
		// on the first play.
		ViewabilityTracker.getInstance().start(this, videoPlayer.getMediaDuration(), videoPlayer.getMediaVolume());
		ViewabilityTracker.getInstance().playerStateChange(this, PlayerState.NORMAL);
		if (isFirstPlay) {
			eventTracker.track(vastConfig.getStartTrackers(), null, vastConfig.getCurrentPosition(), vastConfig.getMediaFile().getMediaUrl(), getContext(), null);
		}
	}

	@Override
	public void videoPrepared() {
		ViewabilityTracker.getInstance().loaded(this, videoPlayer.getAutoPlay());
		int duration = videoPlayer.getMediaDuration();
		// The player's duration fills in the VAST duration only when the response had none and the
		// player does not report -1.
		if (vastConfig.getDuration() == null && duration != -1) {
			vastConfig.setDuration(duration);
		}
		// Seeks to the position last stored in vastConfig by videoProgress, or to the position
		// already held there.
		videoPlayer.seekTo(vastConfig.getCurrentPosition());
		if (videoSettings.isAutoPlay()) {
			videoPlayer.play();
		}
		// The delayed impression ping is scheduled here, after any autoplay has started.
		scheduleDelayedTracking();
		ViewabilityTracker.getInstance().impressionOccurred(this);
		if (adListener != null) {
			adListener.onAdShown();
		}
	}

	@Override
	public void videoProgress(int position) {
		// Progress is recorded only while the window has focus. Without focus, the tick pauses the
		// player and viewability instead.
		if (hasFocus) {
			this.vastConfig.setCurrentPosition(position);
			this.vastConfig.updateProgress();
			if (videoPlayer != null && position != 0) {
				// Fraction played: for example, 6000 ms of 20000 ms is 0.3, which lies in the
				// first-quartile band. The bounds are strict, so exactly 0.25, 0.5 or 0.75 reports
				// nothing. A band reports again only after another band was recorded, and position
				// 0 is skipped.
				float mediaPosition = (float) position / videoPlayer.getMediaDuration();
				if (mediaPosition > 0.25f && mediaPosition < 0.5f && lastProgressMilestone != 10) {
					ViewabilityTracker.getInstance().firstQuartile(this);
					lastProgressMilestone = 10;
				}
				if (mediaPosition > 0.5f && mediaPosition < 0.75f && lastProgressMilestone != 20) {
					ViewabilityTracker.getInstance().midpoint(this);
					lastProgressMilestone = 20;
				}
				if (mediaPosition > 0.75f && lastProgressMilestone != 30) {
					ViewabilityTracker.getInstance().thirdQuartile(this);
					lastProgressMilestone = 30;
				}
			}
		} else {
			videoPlayer.pause();
			ViewabilityTracker.getInstance().pause(this);
		}
	}

	@Override
	public void videoResumed() {
		ViewabilityTracker.getInstance().resume(this);
		eventTracker.track(vastConfig.getResumeTrackers(), null, vastConfig.getCurrentPosition(), mediaFile.getMediaUrl(), getContext(), null);
	}

	@Override
	public void volumeChange(float volume) {
		ViewabilityTracker.getInstance().volumeChange(this, volume);
	}
}
