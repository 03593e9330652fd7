/*
 * Builds a ConsentStorage that gets the default SharedPreferences lazily through a supplier, and
 * passes the gdpr_ignore flag through.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.preference.PreferenceManager;

public final class DefaultPrefsFactory {
    public static ConsentStorage create(Context context, boolean gdpr_ignore) {
        return new ConsentStorage(
                () -> PreferenceManager.getDefaultSharedPreferences(context),
                gdpr_ignore);
    }
}
