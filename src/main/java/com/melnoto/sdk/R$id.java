/*
 * Holds integer identifiers of view IDs for banner, close, MRAID, progress and timer views, used
 * to find those views in inflated layouts.
 */
package com.melnoto.sdk;

public final class R$id {
	public static final int bannerFrame = 2131361957;
	public static final int closeButton = 2131362014;
	public static final int close_view = 2131362016;
	public static final int mraid_ad_view = 2131362354;
	public static final int progress_container = 2131362409;
	public static final int timer_container = 2131362551;
	public static final int view_progress_bar = 2131362589;
	public static final int view_progress_text = 2131362590;

	private R$id() {
	}
}
