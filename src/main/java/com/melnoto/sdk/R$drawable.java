/*
 * Holds integer identifiers of four drawable resources, used to refer to those images through the
 * Android resources API.
 */
package com.melnoto.sdk;

public final class R$drawable {
	public final static int circle_progress_background = 2131230951;
	public final static int pn_circular_progress = 2131231237;
	public final static int round_button = 2131231249;
	public final static int timer_count_down_background = 2131231277;

	private R$drawable() {
	}
}
