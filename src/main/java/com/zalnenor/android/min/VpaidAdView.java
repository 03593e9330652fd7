/*
 * Hosts a VPAID ad in a WebView in two stages. The constructor exposes a JsToNativeBridge to page
 * scripts and loads the bridge page; its first config message marks the bridge ready, and showAd
 * supplies the ad, so content loads only once both have happened. After that the bridge's messages
 * go to dispatchEvent, which reports completion or an error or, on a ready message, builds a
 * VpaidAdPlayer for the loaded listener. Load errors, a missing bridge or bridge URL, and missing
 * hardware acceleration go to the error listener, and startLoading detaches listeners and destroys
 * the view.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.util.Locale;

public final class VpaidAdView extends AdWebView {

  public final Handler mainHandler;
  public final ValueProvider<String> unitIdSupplier;
  public final int protocolVersion;
  public final String adTag;
  public final Runnable onAdClick;
  public final AudioModeController volumeState;
  public final Consumer<Boolean> onSkipCallback;
  public JsToNativeBridge jsBridge;
  /**
   * Set once the bridge page reports its first config; together with adSession it gates
   * loadAdContent.
   */
  public boolean bridgeReady = false;
  public AdTagInfo adSession;

  public VpaidAdView(
      Context context,
      NativeAdContext renderData,
      Consumer<Boolean> errorListener,
      ValueProvider<String> unitIdSupplier,
      String adTag,
      Runnable onAdClick,
      AudioModeController volumeState,
      Consumer<Boolean> onSkipCallback) {
    super(context, renderData, errorListener);
    this.protocolVersion = 77;
    this.unitIdSupplier = unitIdSupplier;
    this.adTag = adTag;
    this.onAdClick = onAdClick;
    this.volumeState = volumeState;
    this.onSkipCallback = onSkipCallback;
    this.mainHandler = new Handler(Looper.getMainLooper());

    loadBridge();
  }

  private void handleReadyEvent(VpaidConfig event) {
    // The listener is cleared so later bridge messages do not re-enter this handler before
    // loadAdContent installs dispatchEvent.
    jsBridge.configListener = null;
    bridgeReady = true;
    loadAdContent();
  }

  public final void loadAdContent() {
    // Both the bridge and showAd must have happened, in either order; whichever comes second
    // triggers the load.
    if (!bridgeReady || adSession == null) {
      return;
    }
    setWebViewClient(
        new WebViewClient() {
          @Override
          public void onReceivedError(
              WebView view, int errorCode, String description, String failingUrl) {
            Consumer<Exception> errorListener = onErrorListener;
            if (errorListener != null) {
              errorListener.accept(
                  new VpaidException(
                      description, unitIdSupplier.get(), adTag, host.getResponse()));
            }
          }

          // Every navigation is handed to an external activity; NEW_TASK is needed when starting
          // one from a non-Activity context, failures to start are ignored, and returning true
          // keeps the WebView from loading the URL itself.
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Runnable clickOutListener = onClickOutListener;
            if (clickOutListener != null) {
              clickOutListener.run();
            }
            try {
              getContext()
                  .startActivity(
                      new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception exception) {
              // nop
            }
            return true;
          }
        });

    JsToNativeBridge bridge = jsBridge;
    // Without a bridge the ad cannot reach native code, so an error is reported and loading stops.
    if (bridge == null) {
      if (onErrorListener != null) {
        onErrorListener.accept(
            new AdRequestException("no jsToNative bridge", null, unitIdSupplier.get(), adTag));
      }
      return;
    }
    WebViewBridge viewBridge = new WebViewBridge(this);
    // From here on the bridge's config messages go to dispatchEvent.
    bridge.errorListener = onErrorListener;
    bridge.configListener = event -> dispatchEvent(bridge, viewBridge, event);

    String postBody = host.adInfo.getAdParameters();
    String adParams = adSession.getUri().toString();
    // Missing ad parameters are sent as an empty string.
    if (postBody == null) {
      postBody = "";
    }
    viewBridge.loadEncodedData(
        adParams, host.getResponse().getTag().getVpaidTimeout(), postBody);
  }

  public final void loadBridge() {
    JsToNativeBridge bridge = new JsToNativeBridge(mainHandler);
    this.jsBridge = bridge;
    // The bridge object is exposed to page scripts as FAVpaidApi before the bridge page loads.
    addJavascriptInterface(bridge, "FAVpaidApi");
    setWebViewClient(
        new WebViewClient() {
          @Override
          public void onReceivedError(
              WebView view, int errorCode, String description, String failingUrl) {
            Consumer<Exception> errorListener = onErrorListener;
            if (errorListener != null) {
              errorListener.accept(
                  new IOException(
                      String.format(
                          Locale.getDefault(),
                          "Failed loading VPAID Bridge: %s (%d) (%s)",
                          description,
                          errorCode,
                          failingUrl)));
            }
          }
        });
    String vpaidBridgeUrl = host.getResponse().getVpaidBridgeUrl();
    // A tag without a bridge URL cannot load, so the error is reported and nothing is loaded.
    if (vpaidBridgeUrl == null) {
      if (onErrorListener != null) {
        onErrorListener.accept(
            new AdRequestException(
                "no VPAID Bridge set for VPAID tag", null, unitIdSupplier.get(), adTag));
      }
      return;
    }
    bridge.configListener = event -> handleReadyEvent(event);
    loadUrl(vpaidBridgeUrl);
  }

  @Override
  public final void showAd(AdTagInfo adSession) {
    this.adSession = adSession;
    loadAdContent();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Only reports the error; attachment itself goes on.
    if (!isHardwareAccelerated()) {
      if (onErrorListener != null) {
        onErrorListener.accept(
            new VpaidException(
                "VPAID cannot play without hardware acceleration",
                unitIdSupplier.get(),
                adTag,
                host.getResponse()));
      }
    }
  }

  @Override
  public final void startLoading() {
    // Listeners are detached and pending main-thread messages dropped before the WebView is
    // destroyed, so queued work does not run against the destroyed view.
    JsToNativeBridge bridge = this.jsBridge;
    if (bridge != null) {
      bridge.configListener = null;
      bridge.closeListener = null;
      bridge.errorListener = null;
    }
    mainHandler.removeCallbacksAndMessages(null);
    this.destroy();
  }

  private void dispatchEvent(JsToNativeBridge bridge, WebViewBridge viewBridge, VpaidConfig event) {
    int dispatched = 0;
    boolean error = false;
    Consumer<Boolean> readyListener = this.readyListener;
    // The ad counts as ended when the position has reached a positive duration or the finished
    // flag is set; position 30 of duration 30 with no message calls the ready listener with the
    // fired flag, while the same with a message reports an error.
    if ((event.duration > 0 && event.position >= event.duration || event.finished)
        && TextUtils.isEmpty(event.message)) {
      readyListener.accept(event.fired);
      dispatched = 1;
    }
    Consumer<String> errorListener = this::reportError;
    if ((event.duration > 0 && event.position >= event.duration || event.finished)
        && !TextUtils.isEmpty(event.message)) {
      errorListener.accept(event.message);
      error = true;
    }
    // Otherwise only a ready message matters: it wraps the bridges and callbacks into a
    // VpaidAdPlayer handed to the loaded listener.
    if (dispatched == 0 && !error) {
      String type = event.type;
      if (!"ready".equals(type)) {
        return;
      }
      VpaidAdPlayer session = new VpaidAdPlayer(getContext(), bridge, viewBridge, host, protocolVersion,
              unitIdSupplier, adTag, onErrorListener, readyListener, onClickOutListener,
              onAdClick, volumeState, onSkipCallback, this::onAdEvent, event);
      Consumer<VideoPlayer> loadedListener = this.onLoadedListener;
      if (loadedListener != null) {
        loadedListener.accept(session);
      }
    }
  }

  public final void onAdEvent(String eventType) {
    Consumer<VastEventType> eventListener = onVastEventListener;
    if (eventListener == null) {
      return;
    }
    // Only these four VPAID event names map to tracking types; others are ignored.
    switch (eventType) {
      case "AdUserAcceptInvitation":
        eventListener.accept(VastEventType.acceptInvitation);
        break;
      case "AdUserClose":
        eventListener.accept(VastEventType.close);
        break;
      case "AdUserMinimize":
        eventListener.accept(VastEventType.collapse);
        break;
      case "AdInteraction":
        eventListener.accept(VastEventType.otherAdInteraction);
        break;
      default:
    }
  }

  private void reportError(String message) {
    if (onErrorListener != null) {
      onErrorListener.accept(
          new VpaidException(message, unitIdSupplier.get(), adTag, host.getResponse()));
    }
  }
}
