/*
 * Fetches the install referrer through InstallReferrerClient and reports it to a Callback, either
 * as a ReferrerResponse or as an error type. Before connecting, register sets a boolean preference
 * flag, which the listener callbacks and the finally block clear again. If the flag is already set
 * when register starts, it reports a fixed organic referrer stamped with the current time and does
 * not connect. Response codes other than the three handled produce no callback.
 */
package com.tappx.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallReferrerFetcher implements AdCallbackRegistry {
    private final Context context;
    /**
     * Kept in a field so the listener can read details from the same connection it opened.
     */
    private InstallReferrerClient client;
    private final SharedPreferences preferences;

    public InstallReferrerFetcher(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    private void clearPending() {
        preferences.edit().remove("tpx_AOF_LhXufmHbgM7U0X6NTMa6").commit();
    }

    private boolean wasFetched() {
        return preferences.getBoolean("tpx_AOF_LhXufmHbgM7U0X6NTMa6", false);
    }

    private ReferrerResponse toReferrer(ReferrerDetails details) {
        String referrer = details.getInstallReferrer();
        // The referrer timestamps are passed on in seconds, as the API returns them.
        long clickMillis = details.getReferrerClickTimestampSeconds();
        long installMillis = details.getInstallBeginTimestampSeconds();
        return new ReferrerResponse(referrer, clickMillis, installMillis);
    }

    private void markPending() {
        preferences.edit().putBoolean("tpx_AOF_LhXufmHbgM7U0X6NTMa6", true).commit();
    }

    @Override
    public void register(final Callback callback) {
        // A previous connection attempt never finished; report an organic install instead
        if (wasFetched()) {
            // Both timestamps are the current time in milliseconds.
            callback.onLoaded(new ReferrerResponse("utm_source=google-play&utm_medium=organic",
                    System.currentTimeMillis(), System.currentTimeMillis()));
            return;
        }

        try {
            markPending();
            client = InstallReferrerClient.newBuilder(context).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    clearPending();
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                ReferrerDetails details = client.getInstallReferrer();
                                callback.onLoaded(toReferrer(details));
                            } catch (Throwable t) {
                                callback.onError(Callback.ErrorType.UNAVAILABLE);
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            callback.onError(Callback.ErrorType.NOT_SUPPORTED);
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            callback.onError(Callback.ErrorType.UNAVAILABLE);
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    clearPending();
                    callback.onError(Callback.ErrorType.UNAVAILABLE);
                }
            });
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Throwable t) {
            callback.onError(Callback.ErrorType.UNAVAILABLE);
        } finally {
            // Runs as soon as startConnection returns, so the flag is cleared whether or not the
            // listener has fired yet.
            clearPending();
        }
    }
}
