/*
 * VAST error for network failures, wrapping the cause and reporting VAST code 301.
 */
package com.zalnenor.android.min;

/**
 * @hide
 */
public final class NetworkException extends VastException {

	public NetworkException(Throwable cause) {
		super("network error", cause);
	}

	@Override
	public final int getVastErrorCode() {
		return 301;
	}
}
