/*
 * Reads IAB TCF consent values from the app's default SharedPreferences and derives consent
 * decisions from some of them. The string getters return null when a key is absent or reading
 * fails. Plain int getters apply a default and don't catch exceptions. Two decode methods parse
 * the TC string and report whether all vendor and purpose consents are withheld. They default to
 * true whenever data is missing or parsing fails.
 */
package com.soltebex.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.soltebex.sdk.perf.util.AdUtils;
import bidding.TcfConsentDecoder;
import consent2.TcfConsentData;
import consent2.TcfConsentParser;

public class MNGUtilsCmp {

    /**
     * Gives the same value as getConsentStringTCF, reading the preference twice. Errors, such as
     * the key being stored under another type, yield null.
     */
    public static String getConsentString(Context context) {
        try {
            if (PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null) != null) {
                return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null);
            }
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static String getConsentStringTCF(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    /**
     * Returns false only when a TC string exists, parses, and has non-null vendor and purpose
     * consent sets that are not both empty. For example, no vendors with purpose 1 gives false,
     * while both empty gives true. NoClassDefFoundError is also caught, so a parser class missing
     * at runtime yields true.
     */
    public static boolean getDecodeConsentStringTCFOnly(Context context) {
        boolean userSetConsentToFalse = true;
        try {
            if (context != null) {
                final String consentString = MNGUtilsCmp.getConsentStringTCF(context);
                if (consentString != null) {
                    final TcfConsentData tcfData = TcfConsentParser.parse(consentString);
                    if (tcfData.getVendorConsent() != null && tcfData.getPurposesConsent() != null) {
                        userSetConsentToFalse = tcfData.getVendorConsent().isEmpty() && tcfData.getPurposesConsent().isEmpty();
                    }
                }
            }
        } catch (Exception exp) {

        } catch (NoClassDefFoundError ne){

        }
        return userSetConsentToFalse;
    }

    /**
     * Like getDecodeConsentStringTCFOnly but parses with TcfConsentDecoder and first checks
     * AdUtils.isTrackingLimited. When tracking is limited the string is not parsed and the result
     * stays true. Only Exception is caught here, so a NoClassDefFoundError propagates.
     */
    public static boolean getDecodeConsentStringTCFTrack(Context context) {
        boolean userSetConsentToFalse = true;
        try {
            boolean trackingLimited = AdUtils.isTrackingLimited();
            // The flag is mapped to "1" or "0" and compared back, so the first test in the
            // condition is the same as !trackingLimited.
            String decodeConsentStringTracking = trackingLimited ? "1" : "0";
            if (!decodeConsentStringTracking.equals("1") && context != null && MNGUtilsCmp.getConsentStringTCF(context) != null) {
                final String consentString = MNGUtilsCmp.getConsentStringTCF(context);
                final TcfConsentData tcfData = TcfConsentDecoder.instance.parse(consentString);
                if (tcfData != null && tcfData.getVendorConsent() != null && tcfData.getPurposesConsent() != null) {
                    userSetConsentToFalse = tcfData.getVendorConsent().isEmpty() && tcfData.getPurposesConsent().isEmpty();
                }
            }
        } catch (Exception exp) {

        }
        return userSetConsentToFalse;
    }

    public static boolean isSubjectToGdpr(Context context) {
        boolean subjectToGDPR = false;
        try {
            // A missing IABTCF_gdprApplies counts as 1, so GDPR is treated as applying unless the
            // key holds another value. A read error gives false.
            if (PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 1) == 1) {
                subjectToGDPR = true;
            }
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return subjectToGDPR;
    }

    public static String getIABConsentSubjectToGDPR(Context context) {
        return (isSubjectToGdpr(context) ? "1" : "0");
    }

    /**
     * Unlike isSubjectToGdpr, nothing is caught here, so a value stored under another type throws
     * ClassCastException.
     */
    public static int getIABTCFgdprApplies(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 1);
    }

    /**
     * An absent key gives 0 here, as it does in the policy version, purpose-one treatment and
     * non-standard stacks getters.
     */
    public static int getIABTCFCmpSdkID(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_CmpSdkID", 0);
    }

    public static int getIABTCFPolicyVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_PolicyVersion", 0);
    }

    /**
     * An absent key gives 0 on either path.
     */
    public static long getIABTCFCmpSdkVersion(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getLong("IABTCF_CmpSdkVersion", 0);
        } catch (ClassCastException ex) { //if CmpSdkVersion was set as an Integer by CMP
            return PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_CmpSdkVersion", 0);
        }
    }

    /**
     * A key stored with a non-string type throws inside getString and is turned into null. The
     * string getters below follow the same pattern, each with its own IABTCF key.
     */
    public static String getIABTCFPurposeLegitimateInterests(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeLegitimateInterests", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static int getIABTCFPurposeOneTreatment(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_PurposeOneTreatment", 0);
    }

    public static int getIABTCFUseNonStandardStacks(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_UseNonStandardStacks", 0);
    }

    /**
     * The raw stored string is returned without parsing.
     */
    public static String getPublisherRestrictions1(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PublisherRestrictions1", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static String getPublisherRestrictions2(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PublisherRestrictions2", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static String getIABTCFVendorConsents(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_VendorConsents", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static String getIABTCFVendorLegitimateInterests(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_VendorLegitimateInterests", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static String getIABTCFPurposeConsents(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static String getIABTCFSpecialFeaturesOptIns(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_SpecialFeaturesOptIns", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static String getIABTCFPublisherCC(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PublisherCC", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static String getIABTCFPublisherConsent(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PublisherConsent", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static String getIABTCFPublisherLegitimateInterests(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PublisherLegitimateInterests", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static String getIABTCFPublisherCustomPurposesConsents(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PublisherCustomPurposesConsents", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

    public static String getIABTCFPublisherCustomPurposesLegitimateInterests(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PublisherCustomPurposesLegitimateInterests", null);
        } catch (java.lang.Exception e) {
            // continue regardless of error
        }
        return null;
    }

}
