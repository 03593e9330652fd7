/*
 * Hosts a WebView that runs a local VPAID player page, with a play button laid over its centre.
 * Page script calls VpaidJsBridge under the name "AndroidInterface". Each bridge method records
 * the event in state and forwards it to the state listener, and getVastXML hands the stored VAST
 * XML to the page. The state listener must be set before page script reaches the bridge, since
 * those methods call it without a null check. The play button appears on pause or stop and
 * restarts playback by reloading the player page.
 */
package com.soltebex.sdk.perf.vpaid;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.soltebex.R;
import com.soltebex.sdk.perf.global.SdkConfig;
import com.soltebex.sdk.perf.util.AdUtils;

class VpaidContainer extends FrameLayout {
    private SdkConfig.VpaidEvent state = SdkConfig.VpaidEvent.ad_session_not_started;
    private ImageView playButton;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private VpaidJsBridge jsBridge = new VpaidJsBridge();
    private String vastXml;
    private boolean stateReported;

    private VpaidStateListener stateListener;
    private boolean autoPlay = true;

    public VpaidContainer(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
    }

    private void createPlayButton() {
        playButton = new ImageView(getContext());

        LayoutParams playParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        playButton.setLayoutParams(playParams);
        playButton.setImageResource(R.drawable.btn_play_video);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setVisibility(View.GONE);
                // Reloads the local player page from the app assets, so the player starts again
                // from its page load.
                webView.loadUrl("file:///android_asset/www/vpaid_player.html");
            }
        });
        addView(playButton);
        // Posted so the button is hidden right after being added, keeping it out of sight until a
        // pause or stop shows it.
        playButton.post(new Runnable() {
            @Override
            public void run() {
                playButton.setVisibility(View.GONE);
            }
        });
    }

    private void schedulePlayButton() {
        // Posting to the WebView runs the button setup on the UI thread after the current setup
        // finishes, so the button is added above the WebView.
        webView.post(new Runnable() {
            @Override
            public void run() {
                createPlayButton();
            }
        });
    }

    private void notifyState(SdkConfig.VpaidEvent state) {
        // Only the first completion or error is forwarded and any later one is dropped, while the
        // other events are forwarded every time.
        if (!stateReported) {
            stateReported = true;
            this.state = state;
            stateListener.onStateChanged(state);
        }
    }

    void setupWebView(VpaidAdListener eventListener) {
        webView = new WebView(getContext());
        // A WRAP_CONTENT height with centre gravity keeps the player vertically centred on the
        // black background.
        LayoutParams webLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        webView.setLayoutParams(webLayoutParams);
        // The page script reaches the bridge as window.AndroidInterface, so renaming this breaks
        // every bridge call.
        webView.addJavascriptInterface(jsBridge, "AndroidInterface");
        AdUtils.setupVpaidWebView(webView,eventListener);
        addView(webView);
        schedulePlayButton();
    }

    void setVPAIDAdStateListener(VpaidStateListener eventListener) {
        stateListener = eventListener;
    }

    void setVastXMLContents(String xmlContents) {
        vastXml = xmlContents;
    }

    interface VpaidStateListener {
        void onStateChanged(SdkConfig.VpaidEvent state);
    }

    class VpaidJsBridge {

        @JavascriptInterface
        public void onAdLoaded() {
            // Treated as a video start, the same event that onAdVideoStart sends.
            state = SdkConfig.VpaidEvent.video_start;
            stateListener.onStateChanged(SdkConfig.VpaidEvent.video_start);
        }

        @JavascriptInterface
        public void onAdStarted() {
            // JavascriptInterface methods run on a WebView background thread, so view changes are
            // posted to the UI thread.
            playButton.post(new Runnable() {
                @Override
                public void run() {
                    playButton.setVisibility(View.GONE);
                }
            });
            state = SdkConfig.VpaidEvent.ad_session_in_progress;
            stateListener.onStateChanged(SdkConfig.VpaidEvent.ad_session_in_progress);
        }


        @JavascriptInterface
        public void onAdStopped() {
            playButton.post(new Runnable() {
                @Override
                public void run() {
                    playButton.setVisibility(View.VISIBLE);
                }
            });
            state = SdkConfig.VpaidEvent.stopped;
            stateListener.onStateChanged(SdkConfig.VpaidEvent.stopped);
        }

        @JavascriptInterface
        public void onAdPause() {
            playButton.post(new Runnable() {
                @Override
                public void run() {
                    playButton.setVisibility(View.VISIBLE);
                }
            });
            state = SdkConfig.VpaidEvent.pause;
            stateListener.onStateChanged(SdkConfig.VpaidEvent.pause);
        }

        @JavascriptInterface
        public void onAdCompleted() {
            notifyState(SdkConfig.VpaidEvent.completed);
        }

        @JavascriptInterface
         public void onAdError() {
            notifyState(SdkConfig.VpaidEvent.error);
        }

        @JavascriptInterface
        public void onAdUserClose() {
            state = SdkConfig.VpaidEvent.user_close;
            stateListener.onStateChanged(SdkConfig.VpaidEvent.user_close);
        }

        @JavascriptInterface
        public void onAdVideoStart() {
            state = SdkConfig.VpaidEvent.video_start;
            stateListener.onStateChanged(SdkConfig.VpaidEvent.video_start);
        }

        @JavascriptInterface
        public String getVastXML() {
            // Returns an empty string instead of null when no XML has been set.
            return vastXml != null ? vastXml : "";
        }
    }


}
