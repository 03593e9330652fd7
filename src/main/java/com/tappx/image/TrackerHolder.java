/*
 * Keeps one Tracker reference, fixed at construction.
 */
package com.tappx.image;

public class TrackerHolder {

	private final Tracker tracker;

	public TrackerHolder(Tracker tracker) {
		this.tracker = tracker;
	}
}
