package com.soltebex.bidding;

import android.content.Context;

import com.soltebex.util.MNGPreference;
import com.soltebex.util.MNGUtilsCmp;

public class BiddingUtils {

    /**
     * Copies useful parameters of MNGPreference object.
     * Age and gender are only copied when the TCF-only consent check returns false.
     *
     * @param preference user preference to copy
     * @return the copied preference
     */
    public static MNGPreference copyPreference(MNGPreference preference, Context ctx) {
        // A fresh object is always returned, so a null preference yields an empty request rather
        // than null.
        MNGPreference request = new MNGPreference();
        if (preference != null) {
            request.setKeyword(preference.getKeyword());
            request.setAdChoicePosition(preference.getAdChoicePosition());
            // Age and gender stay unset whenever the TCF-only consent check returns true.
            if (!MNGUtilsCmp.getDecodeConsentStringTCFOnly(ctx)) {
                request.setAge(preference.getAge());
                request.setGender(preference.getGender());
            }
            request.setContentUrl(preference.getContentUrl());
            request.setLanguage(preference.getLanguage());
            // Location is passed together with the consent flag, so the setter can decide whether
            // to keep it.
            request.setLocation(preference.getLocation(), preference.getConsentFlag(), ctx);
        }
        return request;
    }

    /**
     * Append next keyword to the keyword.
     *
     * @param preference MNGPreference
     * @param nextKeyword string that will be appended to keyword
     * @return MNGPreference with updated keywords
     */
    public static MNGPreference appendKeyword(MNGPreference preference, Context ctx, String nextKeyword) {
        // Works on a copy, so the caller's preference is never modified.
        MNGPreference request = copyPreference(preference, ctx);
        if (request.getKeyword() != null) {
            // Avoids a doubled separator: "a;" plus "b" gives "a;b", and "a" plus "b" gives "a;b"
            // as well.
            if (request.getKeyword().endsWith(";") && !nextKeyword.isEmpty()) {
                request.setKeyword(request.getKeyword() + nextKeyword);
            } else if (!nextKeyword.isEmpty()){
                request.setKeyword(request.getKeyword() + ";" + nextKeyword);
            }
        } else if (!nextKeyword.isEmpty()) {
            request.setKeyword(nextKeyword);
        }
        return request;
    }

    /**
     * Count available sources for bidding.
     * @param mngBid mng source
     * @param smartBid smart source
     * @param amazonBid amazon source
     * @param facebookBid  facebook source
     * @param isLoaded mng source state flag
     * @param isSmartLoaded smart source state flag
     * @param isAmazonLoaded amazon source state flag
     * @param isFacebookLoaded facebook source state flag
     * @return counted bid sources
     */
    public static int countAvailableSources(Object mngBid, SmartBidder smartBid,
                                            AmazonBidder amazonBid, FacebookBidder facebookBid,
                                            boolean isLoaded, boolean isSmartLoaded,
                                            boolean isAmazonLoaded, boolean isFacebookLoaded) {
        int sources = 0;
        // A source counts only when both its bidder object is non-null and its loaded flag is set.
        if (mngBid != null && isLoaded) sources++;
        if (smartBid != null && isSmartLoaded) sources++;
        if (amazonBid != null && isAmazonLoaded) sources++;
        if (facebookBid != null && isFacebookLoaded) sources++;
        return sources;
    }
}
