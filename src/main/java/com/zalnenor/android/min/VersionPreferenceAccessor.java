/*
 * Stores a single integer under "version" in a private shared-preferences file and reads it back,
 * returning 0 when nothing has been stored.
 */
package com.zalnenor.android.min;

import android.content.Context;

public final class VersionPreferenceAccessor implements ConsentRequest.VersionAccessor {

    public final Context context;

    public VersionPreferenceAccessor(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Integer integer) {
        context.getSharedPreferences(
                "com.zalnenor.android.pref.install",
                Context.MODE_PRIVATE
        ).edit()
        .putInt("version", integer)
        .apply();
    }

    @Override
    public final Integer get() {
        return context.getSharedPreferences(
                "com.zalnenor.android.pref.install",
                Context.MODE_PRIVATE
        ).getInt("version", 0);
    }
}
