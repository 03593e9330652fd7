/*
 * Reads consent values that are stored under IAB key names in the app's preferences obtained
 * through PreferencesHelper, returning null when a key is absent. The getters keep no state of
 * their own, and each one reads the preferences again on every call. The getters wrapped in try
 * blocks turn any exception into null. getTcString, getMadvertiseConsentString and isGdprApplies
 * let exceptions escape, and the first two also log the value they found.
 */
package com.dravolin.helper.data;

import android.content.Context;
import android.text.TextUtils;
import com.dravolin.helper.Logger;
import storage.PreferencesHelper;

public final class ConsentPreferences {
    public static final ConsentPreferences INSTANCE = new ConsentPreferences();

    private ConsentPreferences() {}

    /**
     * Unlike getTcStringSilently, this checks a second key and logs what it finds; it returns null
     * only when neither key holds a value.
     */
    public final String getTcString(Context context) {
        String tCString = PreferencesHelper.getPreferences(context).getString("IABTCF_TCString", null);
        if (tCString != null) {
            Logger.debug("IABTCF_TCString ", tCString);
            return tCString;
        }
        // No TCF string stored: fall back to IABConsent_ConsentString
        String consentString = PreferencesHelper.getPreferences(context).getString("IABConsent_ConsentString", null);
        // String.valueOf turns a missing value into the text "null" for the log message.
        Logger.debug("Consent_String ", String.valueOf(consentString));
        return consentString;
    }

    public final String getPurposeConsents(Context context) {
        try {
            return PreferencesHelper.getPreferences(context).getString("IABTCF_PurposeConsents", null);
        } catch (Exception e) {
            return null;
        }
    }

    public final String getSpecialFeaturesOptIns(Context context) {
        try {
            return PreferencesHelper.getPreferences(context).getString("IABTCF_SpecialFeaturesOptIns", null);
        } catch (Exception e) {
            return null;
        }
    }

    public final String getTcStringSilently(Context context) {
        try {
            return PreferencesHelper.getPreferences(context).getString("IABTCF_TCString", null);
        } catch (Exception e) {
            return null;
        }
    }

    public final String getMadvertiseConsentString(Context context) {
        String mADConsentString = PreferencesHelper.getPreferences(context).getString("MadvertiseConsent_ConsentString", null);
        Logger.debug("Madvertise_Consent_String ", String.valueOf(mADConsentString));
        return mADConsentString;
    }

    public final String getPublisherRestrictions1(Context context) {
        try {
            return PreferencesHelper.getPreferences(context).getString("IABTCF_PublisherRestrictions1", null);
        } catch (Exception e) {
            return null;
        }
    }

    public final String getPublisherRestrictions2(Context context) {
        try {
            return PreferencesHelper.getPreferences(context).getString("IABTCF_PublisherRestrictions2", null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The TCF key takes precedence. If a TC string is stored and gdprApplies is missing, the
     * default of 1 gives true. If there is no TC string, the legacy flag must be exactly "1", so
     * "0" gives false. With neither key set, the result is false.
     */
    public final boolean isGdprApplies(Context context) {
        if (PreferencesHelper.getPreferences(context).getString("IABTCF_TCString", null) != null) {
            return PreferencesHelper.getPreferences(context).getInt("IABTCF_gdprApplies", 1) == 1;
        }
        if (PreferencesHelper.getPreferences(context).getString("IABConsent_SubjectToGDPR", null) != null) {
            // TextUtils.equals compares the string contents and tolerates null, although the check
            // above already rules null out.
            return TextUtils.equals(PreferencesHelper.getPreferences(context).getString("IABConsent_SubjectToGDPR", null), "1");
        }
        return false;
    }
}
