/*
 * Binds the name APPBUNDLE to an app id provider and hands both to LazyHeader.
 */
package com.zalnenor.android.min;

public final class AppBundleField extends LazyHeader {
    public AppBundleField(ValueProvider<String> appId) {
        super("APPBUNDLE", appId);
    }

}
