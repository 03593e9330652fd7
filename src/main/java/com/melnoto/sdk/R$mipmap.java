/*
 * Holds the integer identifier of the close mipmap image resource.
 */
package com.melnoto.sdk;

public final class R$mipmap {
	public final static int close = 2131689472;

	private R$mipmap() {
	}
}
