/*
 * Supplies an advertising identifier and a limit-ad-tracking flag, deferring to the delegate held
 * by DelegatingDeviceInfo while neither is known. The constructor starts a background load on the
 * AsyncTask thread pool. That load stores the Google advertising id, or, when TagResolver.isEmpty
 * reports it empty, requests the App Set id and stores that in the same adId reference once it
 * arrives. getCountryCode returns the cached id, and isLimitAdTrackingEnabled reads the flag that
 * each successful fetch records; a null in either reference means the delegate is used.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;

import java.util.concurrent.atomic.AtomicReference;

public final class AdIdProvider extends DelegatingDeviceInfo {

    public final Context appContext;
    /**
     * Holds the advertising id or, after the fallback, the App Set id; null until a load stores
     * one.
     */
    public final AtomicReference<String> adId;
    public final AtomicReference<Boolean> limitAdTracking;

    public AdIdProvider(Context context, AdvertisingIdInfo last) {
        super(last);
        this.appContext = context.getApplicationContext();
        this.adId = new AtomicReference<>(null);
        this.limitAdTracking = new AtomicReference<>(null);
        loadIds();
    }

    @Override
    public final String getCountryCode() {
        String id;
        // The blocking client call runs only off the main looper; on the main thread the current
        // cache is returned even when it is empty.
        if (!Looper.getMainLooper().equals(Looper.myLooper()) && TagResolver.isEmpty(adId.get())) {
            final String adId = fetchAdId();
            id = adId;
            this.adId.set(adId);
        } else {
            id = this.adId.get();
        }
        return id == null ? delegate.getCountryCode() : id;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() {
        final Boolean limit = limitAdTracking.get();
        return limit != null ? limit : delegate.isLimitAdTrackingEnabled();
    }

    public final void loadIds() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // fetchAdId runs once for the test and again for the stored value, so on success
                // the client is queried twice and limitAdTracking is recorded twice.
                if (TagResolver.isEmpty(fetchAdId())) {
                    fetchAppSetId();
                } else {
                    adId.set(fetchAdId());
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final String fetchAdId() {
        try {
            final AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            limitAdTracking.set(info.isLimitAdTrackingEnabled());
            return info.getId();
        } catch (Throwable e) {
            return null;
        }
    }

    public final void fetchAppSetId() {
        try {
            final Context applicationContext = appContext.getApplicationContext();
            final AppSetIdClient client = AppSet.getClient(applicationContext);
            // The id arrives later through the success listener; no failure listener is added, so
            // a failed task leaves adId as it was.
            client.getAppSetIdInfo().addOnSuccessListener(this::onAppSetIdReady);
        } catch (Throwable ignored) {}
    }

    private void onAppSetIdReady(AppSetIdInfo info) {
        this.adId.set(info.getId());
    }
}
