/*
 * Receives the result of the Play Install Referrer connection that InstallReferrerTask starts. On
 * success it reads the referrer and stores it in the owner's DeviceInfo and in SharedPreferences,
 * so later task runs read the stored copy instead of reconnecting. It then ends the connection.
 * The other response codes and disconnects change nothing.
 */
package ads.device;

import android.content.SharedPreferences;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import logging.Logger;

public final class InstallReferrerListener implements InstallReferrerStateListener {
	public final InstallReferrerClient client;
	public final InstallReferrerTask owner;
	public final SharedPreferences preferences;

	/**
	 * Does nothing, so a dropped connection is not retried.
	 */
	@Override
	public final void onInstallReferrerServiceDisconnected() {
	}

	@Override
	public final void onInstallReferrerSetupFinished(final int responseCode) {
		switch (responseCode) {
			case InstallReferrerClient.InstallReferrerResponse.OK:
				// Connection established
				try {
					final ReferrerDetails response = client.getInstallReferrer();

					// A null response or referrer leaves nothing stored, but the connection is
					// still ended below.
					if (response != null) {
						final String referrer = response.getInstallReferrer();

						if (referrer != null) {
							owner.deviceInfo.installReferrer = referrer;
							// The key must match the one InstallReferrerTask reads. apply() writes
							// to disk in the background.
							preferences.edit().putString("AzerionAds-Referrer", referrer).apply();
							Logger.log("Retrieved Install Referrer: " + referrer, 1);
						}
					}

					// This is reached only when getInstallReferrer did not throw.
					client.endConnection();
				} catch (final RemoteException e) {
					e.printStackTrace();
				}
				break;

			case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
				// API not available on the current Play Store app
				break;

			case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
				// Connection couldn't be established
				break;
		}
	}

	public InstallReferrerListener(InstallReferrerTask argOwner, InstallReferrerClient argClient, SharedPreferences argPreferences) {
		owner = argOwner;
		client = argClient;
		preferences = argPreferences;
	}
}
