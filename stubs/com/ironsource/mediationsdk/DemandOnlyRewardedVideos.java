// Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk): demand-only rewarded videos,
// kept per instance id. A load answers on the main thread; a show reports opened, rewarded and closed.
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashSet;
import java.util.Set;

final class DemandOnlyRewardedVideos {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> available = new HashSet<>();
    private static ISDemandOnlyRewardedVideoListener listener;

    private DemandOnlyRewardedVideos() {
    }

    static synchronized void setListener(ISDemandOnlyRewardedVideoListener listener) {
        DemandOnlyRewardedVideos.listener = listener;
    }

    static synchronized boolean isAvailable(String instanceId) {
        return available.contains(instanceId);
    }

    static void load(String instanceId, boolean initialized, boolean noFill) {
        MAIN.post(() -> {
            ISDemandOnlyRewardedVideoListener current = listener;
            if (!initialized) {
                if (current != null) current.onRewardedVideoAdLoadFailed(instanceId,
                        new IronSourceError(IronSourceError.ERROR_NOT_INITIALIZED, "init ISDemandOnly before loading"));
            } else if (noFill) {
                if (current != null) current.onRewardedVideoAdLoadFailed(instanceId,
                        new IronSourceError(IronSourceError.ERROR_NO_FILL, "No fill"));
            } else {
                synchronized (DemandOnlyRewardedVideos.class) {
                    available.add(instanceId);
                }
                if (current != null) current.onRewardedVideoAdLoadSuccess(instanceId);
            }
        });
    }

    static void show(String instanceId) {
        final boolean wasAvailable;
        synchronized (DemandOnlyRewardedVideos.class) {
            wasAvailable = available.remove(instanceId);
        }
        MAIN.post(() -> {
            ISDemandOnlyRewardedVideoListener current = listener;
            if (current == null) return;
            if (!wasAvailable) {
                current.onRewardedVideoAdShowFailed(instanceId,
                        new IronSourceError(IronSourceError.ERROR_NO_FILL, "no rewarded video available for instance " + instanceId));
                return;
            }
            current.onRewardedVideoAdOpened(instanceId);
            current.onRewardedVideoAdRewarded(instanceId);
            current.onRewardedVideoAdClosed(instanceId);
        });
    }
}
