/*
 * Sends one uncached GET to a tracking URL with no body and no headers, and counts only HTTP 200
 * as success.
 */
package com.tappx.image;

import java.util.Map;
import java.util.TreeMap;

public class TrackingRequest extends Request {

	private final String url;

	TrackingRequest(String url, Response.ResponseCallback listener, Response.ErrorCallback errorListener) {
		super(listener, errorListener);
		this.url = url;
		setShouldCache(false);
		setRetryPolicy(new ProgressSpec(10000, 0, 1.0F));
	}

	@Override
	protected Response parseResponse(NetworkResponse response) {
		// Any status other than 200, even another 2xx code, becomes a TRACK_ERROR; a success
		// carries no payload.
		return response.statusCode == 200 ?
				Response.success(null) :
				Response.error(new TrackError(TrackError.ErrorCode.TRACK_ERROR));
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public byte[] getBody() {
		return null;
	}

	@Override
	public Map getHeaders() {
		// Returns a new, empty, case-insensitive map on every call.
		return new TreeMap(String.CASE_INSENSITIVE_ORDER);
	}

	@Override
	public Method getMethod() {
		return Method.GET;
	}
}
