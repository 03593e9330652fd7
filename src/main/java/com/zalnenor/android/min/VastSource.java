/*
 * One call per URL, returning the data of the whole resolved chain or throwing VastException.
 */
package com.zalnenor.android.min;

/**
 * Loads the VAST document behind a URL, following its wrappers, into one AdSessionData.
 */
public interface VastSource {
    AdSessionData resolve(String url) throws VastException;
}
