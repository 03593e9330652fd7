package com.smartadserver.android.library.coresdkdisplay.util;

import androidx.annotation.NonNull;

/**
 * Library build metadata. Every string property is non-null.
 */
public interface SCSLibraryInfoInterface {
    /**
     * @return true if the library is built on debug mode
     */
    boolean isBuiltInDebug();

    /**
     * Library name property
     *
     * @return name property
     */
    @NonNull
    String getName();

    /**
     * Library version property
     *
     * @return version property
     */
    @NonNull
    String getVersion();

    /**
     * Library revision property
     *
     * @return revision property
     */
    @NonNull
    String getRevision();

    /**
     * Library marketing name property
     *
     * @return marketing name property
     */
    @NonNull
    String getMarketingName();
}
