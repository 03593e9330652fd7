/*
 * Key made of an ad unit id and a session id. Null or empty ids are replaced by "unknown", so
 * equals and hashCode never see null.
 */
package com.zalnenor.android.min;

public final class PlacementKey {
    public final String adUnitId;
    public final String sessionId;

    public PlacementKey(String adUnitId, String sessionId) {
        if (adUnitId==null || adUnitId.length()==0) {
            adUnitId = "unknown";
        }
        if (sessionId == null || sessionId.length() == 0) {
            sessionId = "unknown";
        }
        this.adUnitId = adUnitId;
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other==null || getClass()!=other.getClass()) {
            return false;
        }

        PlacementKey info = (PlacementKey) other;
        if (!adUnitId.equals(info.adUnitId)) {
            return false;
        }
        return sessionId.equals(info.sessionId);
    }

    @Override
    public final int hashCode() {
        // Combines both hashes with the multiplier 31 over the same two fields that equals uses.
        // Because blanks are normalised, a null id and an empty id give equal keys.
        return 31*adUnitId.hashCode() + sessionId.hashCode();
    }
}
