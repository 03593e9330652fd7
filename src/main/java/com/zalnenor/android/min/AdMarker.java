package com.zalnenor.android.min;

/**
 * Marker interface without members.
 */
public interface AdMarker {

}
