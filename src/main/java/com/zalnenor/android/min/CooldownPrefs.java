/*
 * Stores cooldown records in a private SharedPreferences file. Each record's four numbers sit
 * under keys made from the caller's key plus a fixed suffix. loadCooldown returns null if any of
 * the four is missing. saveCooldown writes all four in a single edit.
 */
package com.zalnenor.android.min;

import android.app.Application;
import android.content.SharedPreferences;

public final class CooldownPrefs implements CooldownStore {
    public final SharedPreferences prefs;

    public CooldownPrefs(Application app) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        this.prefs = app.getSharedPreferences("com.zalnenor.android.cooldown.prefs", 0);
    }

    public final CompositeKey loadCooldown(String key) {
        Checks.requireNonNull(key, "argument is null");
        long timestamp = this.prefs.getLong(key + "-time", -1);
        // -1 marks a missing entry, so a stored value of -1 also reads as absent and makes the
        // whole record null.
        if (timestamp == -1) {
            return null;
        }
        int curImp = this.prefs.getInt(key + "-cur_imp", -1);
        if (curImp == -1) {
            return null;
        }
        int maxImp = this.prefs.getInt(key + "-max_imp", -1);
        if (maxImp == -1) {
            return null;
        }
        int mode = this.prefs.getInt(key + "-mode", -1);
        if (mode == -1) {
            return null;
        }
        return new CompositeKey(timestamp, maxImp, curImp, mode);
    }

    public final void saveCooldown(String key, CompositeKey value) {
        // apply() updates memory at once and writes to disk in the background, so a failed write
        // is never reported to the caller.
        this.prefs.edit()
                .putLong(StringConcat.concat(key, "-time"), value.timestamp)
                .putInt(StringConcat.concat(key, "-cur_imp"), value.height)
                .putInt(StringConcat.concat(key, "-max_imp"), value.width)
                .putInt(StringConcat.concat(key, "-mode"), value.density)
                .apply();
    }
}
