/*
 * Picks the advertising id that URL macros report. resolve(response) stores the tag config of each
 * response in a volatile field, and resolve() reads it once to choose between the config's
 * override, the value from deviceInfo and the config's backfill. Generated ids come from
 * generatedId, which keeps install and daily ids in a private SharedPreferences file together with
 * their creation time, and makes a fresh UUID each time for random mode.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * String checks used while resolving tag and id values.
 */
public final class TagResolver {

    public final AdRequestParams deviceInfo;
    /**
     * Holds string ids under "install" and "daily", and their creation times in milliseconds under
     * the same key plus "_created".
     */
    public final SharedPreferences preferences;
    /** The advertising id modifiers of the latest tag response. */
    public volatile Models$TagConfig config = Models$TagConfig.getDefaultInstance();

    public TagResolver(AdRequestParams deviceInfo, SharedPreferences preferences) {
        this.deviceInfo = deviceInfo;
        this.preferences = preferences;
    }

    /**
     * The preferences file name is fixed, so every resolver in the process shares the same stored
     * ids.
     */
    public static TagResolver create(Context context, AdRequestParams deviceInfo) {
        return new TagResolver(deviceInfo,
                context.getApplicationContext().getSharedPreferences("com.zalnenor.android.pref.adid", Context.MODE_PRIVATE));
    }

    /**
     * Takes the advertising id modifiers of a tag response; the response itself is passed on.
     */
    public final Tags$GetNativeTagResponse resolve(Tags$GetNativeTagResponse response) {
        // Overwritten on every response, so the latest tag wins for all later resolve() calls.
        this.config = response.getTag().getConfig();
        return response;
    }

    /**
     * The advertising id the macros report: the tag's override when it has one, else the device's
     * id, else the tag's backfill.
     */
    public final String resolve() {
        // Read into a local once so a response arriving on another thread cannot mix two configs
        // within one call.
        final Models$TagConfig config = this.config;
        // An unrecognized override is handled like off and falls through to the device value.
        if (config.getAdidOverride() != AdidModifier.AdidModifierOff && config.getAdidOverride() != AdidModifier.UNRECOGNIZED) {
            return generatedId(config.getAdidOverride(), config.getAdidTtl());
        }
        final String advertisingId = deviceInfo.getCountryCode();
        // The device value is returned as is, even null or empty, when backfill is off or
        // unrecognized; a backfill id is generated only for an empty device value.
        if (!isEmpty(advertisingId) || config.getAdidBackfill() == AdidModifier.AdidModifierOff
                || config.getAdidBackfill() == AdidModifier.UNRECOGNIZED) {
            return advertisingId;
        }
        return generatedId(config.getAdidBackfill(), config.getAdidTtl());
    }

    /**
     * An install id is kept for good, a daily id for a day (or the tag's TTL in seconds when set),
     * a random id is new each time.
     */
    public final synchronized String generatedId(AdidModifier modifier, int ttlSeconds) {
        if (modifier == AdidModifier.AdidModifierUseRandomUuid) {
            return UUID.randomUUID().toString();
        }
        // Any modifier other than random and install uses the daily key.
        final String key = modifier == AdidModifier.AdidModifierUseInstallUuid ? "install" : "daily";
        // For example a TTL of 3600 gives 3,600,000 ms and a TTL of 0 gives one day, 86,400,000
        // ms; the install lifetime of Long.MAX_VALUE is never reached by now minus createdAt.
        final long lifetime = modifier == AdidModifier.AdidModifierUseInstallUuid ? Long.MAX_VALUE
                : ttlSeconds > 0 ? TimeUnit.SECONDS.toMillis(ttlSeconds) : TimeUnit.DAYS.toMillis(1);
        final long now = System.currentTimeMillis();
        String id = preferences.getString(key, null);
        // A missing timestamp reads as 0, so an id without one counts as created at the epoch and
        // a daily id is replaced.
        final long createdAt = preferences.getLong(key + "_created", 0L);
        if (id == null || now - createdAt >= lifetime) {
            id = UUID.randomUUID().toString();
            // apply() writes to disk asynchronously, but the in-memory preferences already hold
            // the new id, so the next call sees it.
            preferences.edit().putString(key, id).putLong(key + "_created", now).apply();
        }
        return id;
    }

    /**
     * True for null and for the empty string; whitespace counts as content.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
