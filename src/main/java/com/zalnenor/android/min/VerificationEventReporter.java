/*
 * Wraps another AdViewCallbacks and forwards its callbacks, except ad selections that shouldBlock
 * rejects. Blocked selections never reach the delegate. When reporting is sampled and the ad id
 * and click URL are present, a VerboseOmEventBlocked event is sent to the sink instead.
 */
package com.zalnenor.android.min;

import android.view.View;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * AdViewCallbacks that can check an ad response for being blocked or not
 */
public final class VerificationEventReporter implements AdViewCallbacks {
	public final AdViewCallbacks delegate;
	public final Tags$GetNativeTagResponse response;
	public final Consumer<AdResponse> eventSink;

	public VerificationEventReporter(AdViewCallbacks delegate, Tags$GetNativeTagResponse response, AdRequestQueue onEvent) {
		this.delegate = delegate;
		this.response = response;
		this.eventSink = onEvent;
	}

	@Override
	public final void onViewBound(View view) {
		delegate.onViewBound(view);
	}

	@Override
	public final void onAdSelected(AdResponse info) {
		if (shouldBlock(info)) {
			if (response.getReportingShouldSample() && info.getAdId() != null && info.getClickUrl() != null) {
				eventSink.accept(new VerboseOmEventBlocked(info.getAdId(), info.getClickUrl(), response, info.getEventType()));
			}
		} else {
			delegate.onAdSelected(info);
		}
	}

	/**
	 * Blocking needs all three conditions: filtering enabled, a non-null event type, and the
	 * type's enum name in the blacklist; a null type is never blocked.
	 */
	private boolean shouldBlock(AdResponse info) {
		return response.getTag().getVerificationFilterEvents() &&
				(info.getEventType() != null) &&
				response.getTag().getConfig().getVastEventBlacklistList().contains(info.getEventType().name());
	}

	@Override
	public final void onShown() {
		delegate.onShown();
	}
}
