/*
 * Wraps SharedPreferences with typed getters and setters, one key per field of the consent record.
 * Each setter commits its own edit through apply, which updates memory at once and writes to disk
 * in the background. clearConsent removes the answer-related keys together and keeps the
 * force-show flag, extra data, vendor name and publisher settings.
 */
package com.tappx.image;

import android.content.SharedPreferences;

/**
 * The consent record in the SDK's preferences: the consent service's result (granted and token),
 * the answer with its time in seconds, whether the answer still has to be reported, whether the
 * consent screen must be shown again, and the publisher's settings.
 */
public class ConsentStorage {
    /**
     * These are fixed key names; renaming one orphans whatever installed apps already stored under
     * the old name.
     */
    private static final String GRANTED = "tappx_privacy_granted";
    private static final String TOKEN = "tappx_privacy_token";
    private static final String ANSWER = "tappx_privacy_answer";
    private static final String CREATION_TIME = "tappx_privacy_creation_time";
    private static final String PENDING_REPORT = "tappx_privacy_pending_report";
    private static final String FORCE_SHOW = "tappx_privacy_force_show";
    private static final String EXTRA_DATA = "tappx_privacy_extra_data";
    private static final String VENDOR_NAME = "tappx_privacy_vendor_name";
    private static final String PARTNER_ID = "tappx_privacy_partner_id";
    private static final String GDPR_APPLIES = "tappx_privacy_gdpr_applies";

    private final SharedPreferences preferences;

    public ConsentStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * null while the consent service has not answered.
     */
    public Boolean getGranted() {
        // contains decides between null and the stored value, because getBoolean alone would make
        // a missing entry look like false.
        return preferences.contains(GRANTED) ? preferences.getBoolean(GRANTED, false) : null;
    }

    public String getConsentToken() {
        return preferences.getString(TOKEN, null);
    }

    /**
     * Granted and token go into one edit, so a reader never sees one from this call without the
     * other.
     */
    public void setConsentResult(boolean granted, String token) {
        preferences.edit().putBoolean(GRANTED, granted).putString(TOKEN, token).apply();
    }

    public ConsentAnswer getAnswer() {
        return ConsentAnswer.fromString(preferences.getString(ANSWER, null));
    }

    public void setAnswer(ConsentAnswer answer) {
        // Stored by constant name, so renaming an enum constant makes stored answers read back as
        // MISSING_ANSWER.
        preferences.edit().putString(ANSWER, answer.name()).apply();
    }

    public void resetAnswer() {
        preferences.edit().remove(ANSWER).apply();
    }

    public long getCreationTime() {
        // Returns zero when no time was stored, which callers cannot tell apart from a stored
        // zero.
        return preferences.getLong(CREATION_TIME, 0);
    }

    public void setCreationTime(long seconds) {
        preferences.edit().putLong(CREATION_TIME, seconds).apply();
    }

    public boolean isPendingReport() {
        return preferences.getBoolean(PENDING_REPORT, false);
    }

    public void setPendingReport(boolean pending) {
        preferences.edit().putBoolean(PENDING_REPORT, pending).apply();
    }

    public boolean isForceShow() {
        return preferences.getBoolean(FORCE_SHOW, false);
    }

    public void setForceShow(boolean forceShow) {
        preferences.edit().putBoolean(FORCE_SHOW, forceShow).apply();
    }

    public String getExtraData() {
        return preferences.getString(EXTRA_DATA, null);
    }

    public void setExtraData(String extraData) {
        preferences.edit().putString(EXTRA_DATA, extraData).apply();
    }

    public String getVendorName() {
        return preferences.getString(VENDOR_NAME, null);
    }

    public void setVendorName(String vendorName) {
        preferences.edit().putString(VENDOR_NAME, vendorName).apply();
    }

    /**
     * The partner id and the GDPR flag are only written here; no getter in this class reads them
     * back.
     */
    public void setPartnerId(String partnerId) {
        preferences.edit().putString(PARTNER_ID, partnerId).apply();
    }

    public void setGdprApplies(boolean gdprApplies) {
        preferences.edit().putBoolean(GDPR_APPLIES, gdprApplies).apply();
    }

    /**
     * Forgets the consent service's result and the answer, so consent is collected again.
     */
    public void clearConsent() {
        // FORCE_SHOW, EXTRA_DATA, VENDOR_NAME, PARTNER_ID and GDPR_APPLIES survive, so a forced
        // re-show and the publisher's settings outlast this reset.
        preferences.edit().remove(GRANTED).remove(TOKEN).remove(ANSWER).remove(CREATION_TIME)
                .remove(PENDING_REPORT).apply();
    }
}
