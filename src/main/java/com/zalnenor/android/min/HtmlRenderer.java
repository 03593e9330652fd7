package com.zalnenor.android.min;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/*implementador de un registro de eventos para el renderizado de una tag nativa*/
public final class HtmlRenderer extends MediaRenderer {

	/**
	 * Supplies the ad view container. It may hold null, in which case setup leaves the web view
	 * unattached.
	 */
	public final Observable<BaseAdView> containerProvider;
	public final Consumer<AdResponse> eventSink;
	public final Runnable onClickOut;
	public final Runnable onFinished;
	public final Consumer<Boolean> flagSink;
	public final AudioModeController trackingController;
	public AdWebView webView;
	public VideoPlayer player;
	
	/**
	 * creates a new native tag event listener
	 * @param requestAgent
	 *  corresponde a la estructura que se especifica por las caracteristicas del renderizado
	 * @param containerProvider
	 *  referencia al observador de la vista del native tag
	 * @param asset
	 *  la creativa a renderizar
	 * @param onError
	 *  el callback que se invocara en caso de error en el momento de renderizar el natvie tag
	 * @param onLoaded
	 *  el callback que se invocara cuando el native tag se renderice correctamente
	 * @param onClickOut
	 *  callback que se entrega al presentador base
	 * @param eventSink
	 *  el consumer que se invocara cuando representa el evento que ha sucedido sobre el native tag
	 * @param flagSink
	 *  consumer de banderas que se entrega al renderer VPAID
	 * @param provider
	 *  proveedor del identificador que se reporta con los eventos
	 * @param onSkip
	 *  el callback que se invocara cuando se realice un click-out sobre el ad view
	 * @param onFinished
	 *  el runnable que se invocara al finzalizar el renderizado de la tag
	 * @param adNumber
	 *  identificador que se reporta con los eventos
	 */
	public HtmlRenderer(Context context,
								AdTagInfo asset,
								AudioModeController trackingController,
								NativeAdContext requestAgent,
								Observable<BaseAdView> containerProvider,
								Consumer<TagResult> onError,
								Consumer<Boolean> onLoaded,
								Consumer<Boolean> onClickOut,
								Consumer<AdResponse> eventSink,
								Consumer<Boolean> flagSink,
								ValueProvider<String> provider,
								Runnable onSkip,
								Runnable onFinished,
								String adNumber) {
		super(context, requestAgent, asset, provider, adNumber, onError, onLoaded, onClickOut);
		this.containerProvider = containerProvider;
		this.eventSink = eventSink;
		// This stores onSkip, not the onClickOut parameter, which goes to the base presenter. This
		// field is what the web view gets as its click-out listener.
		this.onClickOut = onSkip;
		this.onFinished = onFinished;
		this.trackingController = trackingController;
		this.flagSink = flagSink;
	}

	@Override
	public final void prepare(RequestTokenSource.RequestToken token, Runnable onLoadFinished, Consumer e) {
		// Load and error callbacks run only while this token is active. Callbacks arriving after
		// cancellation are dropped.
		final CancelToken cancelToken = token;
		SharedRegistry.getInstance().getClass();
		String creativeId = this.tagInfo.getUri().toString();

		// An exact, case-sensitive "VPAID" selects the VPAID view, which also gets the tracking
		// controller and flag sink. Any other framework gets the plain web view.
		if ("VPAID".equals(this.tagInfo.getApiFramework())) {
			this.webView = new VpaidAdView(
					context, nativeAdContext, completionCallback, requestIdSupplier,
					this.adId,
					onFinished, trackingController,
					flagSink);
		} else {
			this.webView = new HtmlAdWebView(
					context, nativeAdContext, completionCallback, onFinished);
		}
		this.webView.setOnErrorListener(
				(f) -> handleError(cancelToken, creativeId, e, f)
		);
		this.webView.setOnLoadedListener((m) ->
				handleLoaded(cancelToken, onLoadFinished, m)
		);
		this.webView.setOnClickOutListener(onClickOut);
		this.webView.setOnVastEventListener(this::onVastEvent);
		Map<String, String> overrides = nativeAdContext.getResponse().getTag().getConfig().getHeaderOverridesMap();
		if (nativeAdContext.getResponse().getReportingShouldSample()) {
			eventSink.accept(new VerboseVastAssetEvent(requestIdSupplier.get(), this.adId, nativeAdContext.getResponse(), overrides, this.tagInfo));
		}

		// The asset and viewport are set before showAd. The viewport uses the whole system display
		// size, not the container size.
		webView.asset = this.tagInfo;
		webView.viewport = new ViewSizeCalculator(
				this.tagInfo.getWidth(),
				this.tagInfo.getHeight(),
				this.tagInfo.isScalable(),
				this.tagInfo.isMaintainAspectRatio(),
				Resources.getSystem().getDisplayMetrics().widthPixels,
				Resources.getSystem().getDisplayMetrics().heightPixels
		);
		webView.showAd(this.tagInfo);

		// Without a container the web view stays detached here, and attachToContainer can attach
		// it later.
		BaseAdView container = this.containerProvider.get();
		if (container != null) {
			ViewGroup containerView = container.getRendererContainer();
			AdWebView wrappedCreative = this.webView;
			if (wrappedCreative != null) {
				boolean canAttach = true;
				// A view that still has a parent cannot be added to another ViewGroup. If removal
				// throws and a parent remains, the error is reported and attaching is skipped.
				ViewParent parent = wrappedCreative.getParent();
				if (parent instanceof ViewGroup) {
					try {
						((ViewGroup)parent).removeView(wrappedCreative);
					} catch (Throwable t) {
						if (wrappedCreative.getParent() != null) {
							errorCallback.accept(new AdRequestException("could not detach webview from parent", t, requestIdSupplier.get(), this.adId));
							canAttach = false;
						}
					}
				}

				if (canAttach) {
					containerView.addView(this.webView);
					ViewGroup.LayoutParams layoutParams = this.webView.getLayoutParams();
					// Centering applies only when the container hands out FrameLayout params.
					if (layoutParams instanceof FrameLayout.LayoutParams) {
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layoutParams;
						params.gravity = Gravity.CENTER;
						this.webView.setLayoutParams(params);
					}
					
					this.webView.bringToFront();
				}
			}
		}
	}

	/**
	 * Removes the view from its parent, then calls startLoading even when the removal failed.
	 */
	private void detachWebView(AdWebView v) {
		ViewParent parent = v.getParent();
		if (parent instanceof ViewGroup) {
			try {
				((ViewGroup)parent).removeView(v);
			} catch (Throwable e) {
				// if this throws, the webview may still have a parent
				if (v.getParent() != null) {
					errorCallback.accept(new AdRequestException("could not detach webview from parent", e, requestIdSupplier.get(), this.adId));
				}
			}
		}

		v.startLoading();
	}

	@Override
	public final void pause() {
		Checks.acceptIfPresent(VideoPlayer::pause, this.player);
	}

	@Override
	public final void play() {
		Checks.acceptIfPresent(VideoPlayer::start, this.player);
	}

	public final void resume() {
		Checks.acceptIfPresent(VideoPlayer::resume, this.player);
	}

	@Override
	public final int getDuration() {
		if (this.player != null) {
			return this.player.getDuration();
		}
		// Without a player, the duration comes from the ad data and is cast to int.
		return (int)nativeAdContext.adInfo.getDuration();
	}

	@Override
	public final void release() {
		// The web view field stays set, but the player is cleared, so position reads 0 and
		// playback controls do nothing.
		Consumer<AdWebView> detachWebView = this::detachWebView;
		Checks.acceptIfPresent(detachWebView, this.webView);
		Checks.acceptIfPresent(VideoPlayer::stop, this.player);
		this.player = null;
	}

	private void handleError(CancelToken cancelToken, String creativeId, Consumer<Throwable> e, Exception t) {
		Runnable next = () -> reportError(t, creativeId, e);
		cancelToken.runIfActive(next);
	}

	private void reportError(Exception t, String creativeId, Consumer<Throwable> e) {
		SharedRegistry.getInstance().getClass();
		// Disposes before reporting. Any exception that is not a TagResult is wrapped as a
		// MediaUriException with code 405 and the error tracking URLs.
		release();
		TagResult toThrow;

		if (t instanceof TagResult) {
			toThrow = (TagResult)t;
		} else {
			toThrow = new MediaUriException(t, creativeId, requestIdSupplier.get(), this.adId,
					(nativeAdContext.getResponse()), Checks.mapOrDefault(
					nativeAdContext.adInfo.getTrackingEvents().get(VastEventType.error),
					HtmlRenderer::extractUrls,
					Collections.emptyList()), 405);
		}

		// The rejection event is sampled, but the error callback always runs.
		if (nativeAdContext.getResponse().getReportingShouldSample()) {
			eventSink.accept(new MediaRejectedEvent(requestIdSupplier.get(), this.adId, nativeAdContext.getResponse(), this.tagInfo, toThrow, toThrow.getErrorReason()));
		}
		e.accept(toThrow);
	}

	public static List extractUrls(List events) {
		return CollectionMapper.of(events)
				.map((Mapper<AdResource, String>) AdResource::getUrl).items;
	}

	private void handleLoaded(CancelToken cancelToken, Runnable onLoadFinished, VideoPlayer mediaPlayer) {
		Runnable next = () -> markLoaded(mediaPlayer, onLoadFinished);
		cancelToken.runIfActive(next);
	}

	private void markLoaded(VideoPlayer playback, Runnable onLoadFinished) {
		// The player is stored before onLoadFinished runs, so later controls and position reads
		// reach it.
		this.player = playback;
		this.renderStartCallback.accept(Boolean.FALSE);
		SharedRegistry.getInstance().getClass();
		onLoadFinished.run();
	}

	private void onVastEvent(VastEventType type) {
		// Each event captures the position and duration at the moment it fires.
		this.eventSink.accept(new NativeEventTracker(requestIdSupplier.get(), adId, nativeAdContext.getResponse(), type, nativeAdContext.adInfo, tagInfo, getPosition(), getDuration(), false));
	}

	@Override
	public final void applyVolume(AudioModeController.AudioState state) {
		if (this.player != null) {
			this.player.addListener(state);
		}
	}

	@Override
	public final void setSurface(SurfaceInfo surfaceInfo) {
		// nothing to do here
	}

	@Override
	public final int getPosition() {
		return this.player != null ? this.player.getCurrentPosition() : 0;
	}

	@Override
	public final void attachTo(BaseAdView adView) {
		// attachToContainer hides the volume control, and repeats setup's detach-then-attach steps
		// for the given view.
		adView.setForceHideVolumeControl(true);
		ViewGroup containerView = adView.getRendererContainer();
		AdWebView wrappedCreative = this.webView;
		if (wrappedCreative != null) {
			boolean canAttach = true;
			ViewParent parent = wrappedCreative.getParent();
			if (parent instanceof ViewGroup) {
				try {
					((ViewGroup)parent).removeView(wrappedCreative);
					// if this throws, the webview still has a parent
					canAttach = true;

				} catch (Throwable e) {
					if (wrappedCreative.getParent() == null) {
						canAttach = true;
					} else {
						errorCallback.accept(new AdRequestException("could not detach webview from parent", e, requestIdSupplier.get(), this.adId));
						canAttach = false;
					}
				}
			}

			if (canAttach) {
				containerView.addView(this.webView);
				ViewGroup.LayoutParams layoutParams = this.webView.getLayoutParams();
				if (layoutParams instanceof FrameLayout.LayoutParams) {
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layoutParams;
					params.gravity = Gravity.CENTER;
					this.webView.setLayoutParams(params);
				}
				
				this.webView.bringToFront();
			}
		}
	}
}
