/*
 * Copies the display's pixel size and density from the Context's DisplayMetrics into the shared
 * DeviceInfo. It maps the exact dpi value to a bucket name and logs each value.
 */
package ads.device;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.concurrent.Callable;

import logging.Logger;

public final class DisplayInfoTask implements Callable {
	public final Context context;
	public final DeviceInfo deviceInfo;

	@Override
	public final Object call() {
		try {
			final Resources resources = context.getResources();
			final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

			deviceInfo.screenWidth = displayMetrics.widthPixels;
			deviceInfo.screenHeight = displayMetrics.heightPixels;

			Logger.log("Retrieved Device Width: " + displayMetrics.widthPixels, 1);
			Logger.log("Retrieved Device Height: " + displayMetrics.heightPixels, 1);

			final int densityDpi = displayMetrics.densityDpi;
			// Stays null for any dpi not listed below, such as 300, and that null is then stored
			// as densityBucket.
			String density = null;
			final float densityValue = displayMetrics.density;

			// Intermediate densities join a neighbouring bucket: 213 (TV) maps to HDPI, 280 to
			// XHDPI, 340 through 480 to XXHDPI, and 560 through 640 to XXXHDPI.
			switch (densityDpi) {
				case DisplayMetrics.DENSITY_LOW:
					density = "LDPI";
					break;

				case DisplayMetrics.DENSITY_MEDIUM:
					density = "MDPI";
					break;

				case DisplayMetrics.DENSITY_HIGH:
				case DisplayMetrics.DENSITY_TV:
					density = "HDPI";
					break;

				case DisplayMetrics.DENSITY_280:
				case DisplayMetrics.DENSITY_XHIGH:
					density = "XHDPI";
					break;

				case 340:
				case 360:
				case 400:
				case 420:
				case 440:
				case 450:
				case DisplayMetrics.DENSITY_XXHIGH:
					density = "XXHDPI";
					break;

				case 560:
				case 600:
				case 640:
					density = "XXXHDPI";
					break;
			}

			deviceInfo.densityBucket = density;
			// This is the scale factor dpi/160, so a 320 dpi screen stores 2.0 here and XHDPI in
			// densityBucket.
			deviceInfo.density = densityValue;

			Logger.log("Retrieved Device Density: " + density, 1);
			Logger.log("Retrieved Device Density Value: " + densityValue, 1);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// Always returns an empty string, even when the lookup threw; the results are only visible
		// in deviceInfo.
		return "";
	}

	public DisplayInfoTask(final DeviceInfo argDeviceInfo, final Context argContext) {
		deviceInfo = argDeviceInfo;
		context = argContext;
	}
}
