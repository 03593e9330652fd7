/*
 * Error for a media URI that could not be handled, with the creative id in its message, a
 * playback-failed reason and error code 4.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * Exception thrown when there is a problem handling a media URI.
 * 
 * @hide
 */
public final class MediaUriException extends TagResult {

	/**
	 * Passes 401 to the base; the other constructor lets callers choose, as the HTML renderer does
	 * with 405.
	 */
	public MediaUriException(Exception t, String creativeId, String agentId, String trackingEvent, Tags$GetNativeTagResponse e, Collection<String> collection) {
		super("error in media URI: " + creativeId, t, agentId, trackingEvent, e, collection, 401);
	}

	public MediaUriException(Exception t, String creativeId, String agentId, String trackingEvent, Tags$GetNativeTagResponse e, Collection<String> collection, int code) {
		super("error in media URI: " + creativeId, t, agentId, trackingEvent, e, collection, code);
	}

	@Override
	public final ErrorReason getErrorReason() {
		return ErrorReason.ErrorReasonMediaPlaybackFailed;
	}

	@Override
	public final int getErrorCode() {
		return 4;
	}
}
