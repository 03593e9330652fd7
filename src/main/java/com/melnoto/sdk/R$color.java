/*
 * Holds the integer identifier of the black_transparent color resource for Android resource
 * lookups.
 */
package com.melnoto.sdk;

public final class R$color {
	public final static int black_transparent = 2131099711;

	private R$color() {
	}
}
