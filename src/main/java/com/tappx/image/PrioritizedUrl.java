/*
 * Tracking URL with a float priority that sets its natural order, ascending, so sorting puts lower
 * priorities first.
 */
package com.tappx.image;

import java.util.Locale;

public class PrioritizedUrl extends TrackingEvent implements Comparable {

	private final float priority;

	public PrioritizedUrl(TrackingEvent.EventType eventType, String url, float priority) {
		super(eventType, url);
		this.priority = priority;
	}

	public int comparePriority(PrioritizedUrl other) {
		float otherPriority = other.getPriority();
		// The floats are widened to double; Double.compare orders NaN above every value and -0.0
		// below 0.0.
		return Double.compare(getPriority(), otherPriority);
	}

	public PrioritizedUrl(String url, float priority) {
		this(EventType.TRACKING_URL, url, priority);
	}

	@Override
	public int compareTo(Object o) {
		return comparePriority((PrioritizedUrl) o);
	}

	public float getPriority() {
		return priority;
	}

	@Override
	public String toString() {
		// %2f means a minimum width of 2 with the default six decimals, so 0.5 prints as 0.500000.
		return String.format(Locale.US, "%2f: %s", priority, getUrl());
	}
}
