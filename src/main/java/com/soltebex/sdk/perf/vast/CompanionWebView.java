/*
 * Shows a VAST companion ad in a web view and passes taps to a listener. The constructor stores
 * the listener and configuration, then installs the client, then loads markup, so the client is in
 * place before the first page load. Only static image resources get markup; other companion types
 * leave the view blank. isPageLoaded reports whether a page has finished loading.
 */
package com.soltebex.sdk.perf.vast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltebex.sdk.perf.base.AdWebView;
import com.soltebex.sdk.perf.vast.util.MNGCompanionAdConfiguration;
import com.soltebex.sdk.perf.vast.util.MNGResource;

@SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
public class CompanionWebView extends AdWebView {

	public interface CompanionClickListener {
		void onUrlClicked(String clickUrl);
	}

	private CompanionClickListener clickListener;
	private MNGCompanionAdConfiguration companionConfig;
	private MNGResource resource;
	private boolean pageLoaded;

	public CompanionWebView(Context context, MNGCompanionAdConfiguration companionAdConfiguration, CompanionClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
		this.companionConfig = companionAdConfiguration;
		this.resource = companionAdConfiguration.getResource();
		initTouchHandler();
		loadStaticImage();
	}

	private void initTouchHandler(){
		// When isClicked() is true, the navigation is cancelled and the listener gets the
		// configured click-through URL instead of the anchor's own target. Otherwise the WebView
		// loads the URL itself.
		this.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				pageLoaded = true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isClicked()) {
					if (clickListener != null) {
						clickListener.onUrlClicked(companionConfig.getClickThroughUrl());
					}
				}
				return isClicked();
			}
		});
	}

	private void loadStaticImage() {
		// Any resource that is not a static image returns here, and nothing is loaded.
		if(resource.getResourceType() != MNGResource.ResourceType.STATIC_RESOURCE || resource.getContentType() != MNGResource.ContentType.IMAGE)
			return;
		// htmlEncode escapes the image URL so that quotes in it cannot end the src attribute. A
		// null URL becomes the text "null".
		String data = "<html><head></head><body style=\"margin:0;padding:0\"> <a href=\"https://www.google.com/\"><img src=\"" + TextUtils.htmlEncode(String.valueOf(resource.getResourceUrl()))
				+ "\" width=\"100%\" style=\"max-width:100%;max-height:100%;\" /></a></body></html>";

		this.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}

	public boolean isPageLoaded() {
		return pageLoaded;
	}
}
