/*
 * Measures the default display once, when constructed, and stores the ratio of its long side to
 * its short side and its area in density-independent units.
 */
package com.tappx.image;

import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.WindowManager;

public class ScreenInfo {

	private int area;
	private double aspectRatio;

	public ScreenInfo(Context ctx) {
		Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		Resources resources = ctx.getResources();
		float density = resources.getDisplayMetrics().density;
		// A density of zero or less falls back to 1 so the division below stays finite.
		if (density <= 0.0F) {
			density = 1.0F;
		}

		int biggerDim = Math.max(width, height);
		int smallerDim = Math.min(width, height);
		aspectRatio = (double) biggerDim / (double) smallerDim;
		float wAdjusted = biggerDim / density;
		float hAdjusted = smallerDim / density;
		// For example, 1080x1920 at density 3 gives 640 * 360 = 230400, with an aspect ratio of
		// 1920/1080 ≈ 1.78.
		area = (int) (wAdjusted * hAdjusted);
	}

	public int getArea() {
		return area;
	}

	public double getAspectRatio() {
		return aspectRatio;
	}
}
