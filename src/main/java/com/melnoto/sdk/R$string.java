/*
 * Holds integer identifiers of string resources for ad controls and labels, resolved to text
 * through the Android resources API.
 */
package com.melnoto.sdk;

public final class R$string {
	public final static int close_card_votes = 2131886203;
	public final static int feedback_form = 2131886316;
	public final static int learn_more = 2131886364;
	public final static int loading = 2131886366;
	public final static int mute_button = 2131886414;
	public final static int skip_ad = 2131886528;
	public final static int unmute_button = 2131886558;

	private R$string() {
	}
}
