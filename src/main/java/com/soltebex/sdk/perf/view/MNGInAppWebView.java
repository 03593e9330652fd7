/*
 * Activity that shows the URL passed as URL_EXTRA in a full-screen web view with zoom and a window
 * progress bar. Plain http and https links stay inside the web view. Any other scheme, links to
 * the two store hosts, and links ending in .apk are handed to the system as a browsable view
 * intent. After such a handoff onStop closes this screen. If no app can take the link, it tries a
 * fallback URL embedded in the link, or schedules a check that closes the screen five seconds
 * later unless navigation has moved on.
 */
package com.soltebex.sdk.perf.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MNGInAppWebView extends Activity {
    public static final String URL_EXTRA = "extra_url";
    
    private static final String FALLBACK_URL_KEY = "S.browser_fallback_url";
    
    /**
     * Set when a link is handed to another app, so onStop can finish this screen once that app
     * takes over.
     */
    private boolean mFinishRequest;
    /**
     * Holds the link that no app could open and that had no usable fallback; the delayed check
     * compares it with mLastUrl.
     */
    private String mExceptionUrl;
    /**
     * Every link the page tries to open is recorded here, so the delayed check can tell whether
     * navigation moved on after a failure.
     */
    private String mLastUrl;
    
    
    @SuppressLint("SetJavaScriptEnabled")
    private void initializeInAppWebView(String strUrl) {
        
        final WebView webView = new WebView(this);
        setContentView(webView);
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
                if (strUrl == null) {
                    return false;
                }

                String strHost = Uri.parse(strUrl).getHost();
                mLastUrl = strUrl;
                if (!strUrl.startsWith("http:") && !strUrl.startsWith("https:") || "play.google.com".equals(strHost) || "market.android.com".equals(strHost) || strUrl.endsWith(".apk")) {                
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector leaves only the action, data and
                        // browsable category, so the system resolves the link among apps that
                        // accept browsable links.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        view.getContext().startActivity(intent);                    
                        mFinishRequest = true;
                        return true;
                    } catch (ActivityNotFoundException e) {
                        if (!loadFallBackUrl(strUrl, view)) {
                            mExceptionUrl = strUrl;                            
                        }
                        
                        // Close the screen if no other page was opened after the failing URL
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mExceptionUrl != null && mLastUrl != null && mLastUrl.equals(mExceptionUrl)) {
                                    finish();
                                }
                            }
                        }, 5000);
                        
                    }
                } else {
                    view.loadUrl(strUrl);
                    return true;
                }
                
                // Reached after a failed handoff; returning true keeps the web view from trying to
                // load the unsupported link itself.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                Activity activity = (Activity) webView.getContext();                
                activity.setTitle("Loading...");
                // The window progress bar runs from 0 to 10000, so the page progress of 0 to 100
                // is scaled by 100.
                activity.setProgress(progress * 100);

                if (progress == 100) {
                    activity.setTitle(webView.getUrl());
                }
            }
        });
        
        webView.loadUrl(strUrl);
    }
    
    
    /**
     * Takes the text after the key up to ";end", skipping the one character right after the key; a
     * link ending "S.browser_fallback_url=a%2Fb;end" gives "a%2Fb", which is decoded to "a/b" and
     * loaded. It returns false and loads nothing if the key is missing, appears more than once, or
     * has no ";end" after it.
     */
    private boolean loadFallBackUrl(String strUrl, WebView view) {        
        if (strUrl.isEmpty() || !strUrl.contains(FALLBACK_URL_KEY)) {
            return false;
        }

        String[] results = strUrl.split(FALLBACK_URL_KEY);
        if (results == null || results.length!=2 || results[1] == null || results[1].isEmpty()) {
            return false;
        }
        
         
        int endIndex = results[1].indexOf(";end");
        if (endIndex < 1) {
            return false;
        }
        String str = results[1].substring(1, endIndex);
        
        
        try {
            view.loadUrl(URLDecoder.decode(str, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            view.loadUrl(str);
        }

        return true;
    }
 
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before initializeInAppWebView calls setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);     
        
        Bundle extras = getIntent().getExtras();
        // Without extras there is no URL, so the screen closes at once.
        if (extras == null) {
            this.finish();            
        } else {
            initializeInAppWebView(extras.getString(URL_EXTRA));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The isFinishing check avoids finishing twice, and the flag is reset so a later stop does
        // not close the screen by itself.
        if (!isFinishing() && mFinishRequest) {
            mFinishRequest = false;
            finish();
        }
    }
}
