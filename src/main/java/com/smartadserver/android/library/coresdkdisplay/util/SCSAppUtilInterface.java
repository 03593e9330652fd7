package com.smartadserver.android.library.coresdkdisplay.util;

import androidx.annotation.NonNull;

/**
 * App metadata getters, all guaranteed non-null.
 */
public interface SCSAppUtilInterface {

    /**
     * Get the app name from the app context
     *
     * @return app name
     */
    @NonNull
    String getAppName();

    /**
     * Get the app package name from the app context
     *
     * @return app package name
     */
    @NonNull
    String getPackageName();

    /**
     * Get the app version from the app context
     *
     * @return version name
     */
    @NonNull
    String getAppVersion();


    /**
     * Get the app framework
     *
     * @return app framework
     */
    @NonNull
    SCSAppUtil.AppFramework getAppFramework();
}
