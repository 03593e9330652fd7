/*
 * Holds integer identifiers of four layout resources for inflating the fullscreen and countdown
 * screens.
 */
package com.melnoto.sdk;

public final class R$layout {
	public final static int fullscreen_activity = 2131558469;
	public final static int player_count_down = 2131558556;
	public final static int progress_count_down = 2131558574;
	public final static int timer_count_down = 2131558588;

	private R$layout() {
	}
}
