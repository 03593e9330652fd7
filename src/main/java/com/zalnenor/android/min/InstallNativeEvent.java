/*
 * Reports an app install or update as a native event, optionally carrying consent state taken from
 * an AdRequestState. Most other AdResponse getters return null, empty collections or fixed values.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class InstallNativeEvent implements AdResponse {
    public final InstallKind kind;
    public final AdRequestState installInfo;
    /**
     * Wall-clock time captured once in the constructor; getDurationMillis returns it.
     */
    public final long createdAtMillis;

    public InstallNativeEvent(InstallKind kind, AdRequestState installInfo) {
        this.kind = kind;
        this.installInfo = installInfo;
        createdAtMillis = System.currentTimeMillis();
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder eventBuilder) {
        // Any kind other than INSTALL, including null, is sent as "install_update".
        eventBuilder.setKlass(kind == InstallKind.INSTALL ? "install" : "install_update");

        // Without install info the consent fields stay unset on the builder; with it, the
        // placement id goes to consentIabtcf and availability to gdpr, the same mapping
        // NativeTagFetcher uses.
        if (installInfo != null) {
            eventBuilder.setConsentIabtcf(installInfo.getPlacementId());
            eventBuilder.setGdpr(installInfo.isAvailable());
        }
    }

    @Override
    public final AdRequestState getSettings() {
        return installInfo;
    }

    @Override
    public final String getAdId() {
        return null;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final String getClickUrl() {
        return null;
    }

    @Override
    public final Tags$GetNativeTagResponse getTagResponse() {
        return null;
    }

    @Override
    public final Collection<PlacementKey> getTrackers() {
        // Empty collections are returned here and for impression URLs, so callers can iterate them
        // without null checks, unlike the getters that return null.
        return Collections.emptyList();
    }

    @Override
    public final VastEventType getEventType() {
        return null;
    }

    @Override
    public final PlacementContext2 getPlacementContext() {
        return PlacementContext2.PlacementContextUnknown;
    }

    @Override
    public final EncodingMode getFormat() {
        return EncodingMode.ENCODE;
    }

    @Override
    public final int getDurationSeconds() {
        return 0;
    }

    @Override
    public final long getDurationMillis() {
        return createdAtMillis;
    }

    @Override
    public final int getSkipOffset() {
        return 900;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public final URI getDestinationUri() {
        return null;
    }

    @Override
    public final Collection<String> getImpressionUrls() {
        return Collections.emptyList();
    }

    public enum InstallKind {
        INSTALL, UPDATE
    }
}
