/*
 * Holds the integer identifier of the is_tablet boolean resource for Android resource lookups.
 */
package com.melnoto.sdk;

public final class R$bool {
	public final static int is_tablet = 2131034120;

	/**
	 * The private constructor blocks instances of this constant holder.
	 */
	private R$bool() {
	}
}
