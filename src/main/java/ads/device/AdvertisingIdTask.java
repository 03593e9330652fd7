/*
 * Reads the device's advertising ID through Google Play services' AdvertisingIdClient and stores
 * it in the shared DeviceInfo. As a Callable it is meant to run on an executor, because
 * getAdvertisingIdInfo blocks and may not be called on the main thread.
 */
package ads.device;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.Callable;

import logging.Logger;

public final class AdvertisingIdTask implements Callable {
	public final Context context;
	public final DeviceInfo deviceInfo;

	@Override
	public final Object call() {
		try {
			final String advertisingId = AdvertisingIdClient
					.getAdvertisingIdInfo(context)
					.getId();
			Logger.log("Retrieved Advertising Id: " + advertisingId, 1);
			deviceInfo.advertisingId = advertisingId;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// The result is always an empty string, so callers learn of success only through
		// deviceInfo.advertisingId, which keeps its earlier value if the lookup throws.
		return "";
	}

	public AdvertisingIdTask(final DeviceInfo argDeviceInfo, final Context argContext) {
		deviceInfo = argDeviceInfo;
		context = argContext;
	}
}
