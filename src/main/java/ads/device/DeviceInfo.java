/*
 * Mutable holder of device, OS and SDK facts that is filled in piecemeal. loadDeviceDetails and
 * loadOsDetails read from Build and a Context, while the task classes in this package write the
 * advertising ID, display metrics and install referrer into the same instance. Any field whose
 * loader fails or never runs stays null or zero.
 */
package ads.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public final class DeviceInfo {
	public String advertisingId;
	public String osName;
	public String osVersion;
	public int screenWidth;
	public int screenHeight;
	public float density;
	public String densityBucket;
	public String manufacturer;
	public String model;
	public String sdkVersion;
	public String adsApiVersion;
	public String packageName;
	public String installReferrer;
	public String sdkBuild;
	public String videoFormat;
	public int screenSize;

	public final void loadDeviceDetails(final Context argContext) {
		try {
			manufacturer = Build.MANUFACTURER;
			model = Build.MODEL;
			sdkVersion = "4.0";
			adsApiVersion = "1";
			sdkBuild = "45";
			videoFormat = "mp4";

			// Masks out the layout size bits and compares them; both large and extra-large layouts
			// pass, while small, normal and undefined sizes do not.
			final boolean isLargeScreen = (argContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

			if (isLargeScreen) {
				// Large and extra-large layouts get 5, and every other size gets 4.
				screenSize = 5;
			} else {
				screenSize = 4;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void loadOsDetails(final Context argContext) {
		try {
			osName = "android";
			osVersion = Build.VERSION.RELEASE;
			packageName = argContext.getPackageName();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
