/*
 * Fills DeviceInfo.installReferrer from a value stored in private SharedPreferences. Only when
 * nothing is stored does it open an InstallReferrerClient connection, whose result arrives later
 * in InstallReferrerListener.
 */
package ads.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.installreferrer.api.InstallReferrerClient;

import java.util.concurrent.Callable;

public final class InstallReferrerTask implements Callable {
	public final Context context;
	public final DeviceInfo deviceInfo;

	@Override
	public final Object call() {
		try {
			final SharedPreferences preferences = context.getSharedPreferences("GamedockAds", Context.MODE_PRIVATE);
			// Reads the same key that InstallReferrerListener writes, so the connection is made
			// only until one referrer has been saved.
			final String referrer = preferences.getString("AzerionAds-Referrer", null);

			if (referrer != null) {
				deviceInfo.installReferrer = referrer;
			} else {
				final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
				// startConnection returns at once, so when call() returns, installReferrer may not
				// be set yet.
				client.startConnection(new InstallReferrerListener(this, client, preferences));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public InstallReferrerTask(final DeviceInfo argDeviceInfo, final Context argContext) {
		deviceInfo = argDeviceInfo;
		context = argContext;
	}
}
