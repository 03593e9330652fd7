/*
 * Reads IAB TCF consent values from SharedPreferences and runs registered runnables when they
 * change. getQueue wraps the TC string and getPendingCount turns the stored values into a status
 * code. enqueue and cancel maintain the runnable set, and a preference listener stays registered
 * only while that set is non-empty.
 */
package com.zalnenor.android.min;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;

public final class ConsentStorage implements TaskQueue {
    public final ValueProvider<SharedPreferences> preferencesSupplier;
    public final boolean gdprRequired;
    public final HashSet consentListeners;
    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly, and cancel
     * must pass the same instance to unregister.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public ConsentStorage(final ValueProvider<SharedPreferences> preferencesSupplier, final boolean gdprRequired) {
        this.preferencesSupplier = preferencesSupplier;
        this.gdprRequired = gdprRequired;
        this.consentListeners = new HashSet<Runnable>();
        this.preferenceListener = null;
    }

    @Override
    public final AdRequestState getQueue() {
        final SharedPreferences preferences = this.preferencesSupplier.get();
        final String tcString = preferences.getString("IABTCF_TCString", null);


        // A missing TC string gives null. A missing gdprApplies reads as 0 here, so the flag is
        // false.
        return tcString != null ? new TaggedFlag(tcString, this.preferencesSupplier.get().getInt("IABTCF_gdprApplies", 0) == 1) : null;
    }

    @Override
    public final int getPendingCount() {
        final SharedPreferences preferences = this.preferencesSupplier.get();

        // Returns 1 in three cases: gdprApplies is 1 and the vendor position is "1" in either
        // string; consent is present with gdprApplies 0; or nothing is stored and gdprRequired is
        // false. Returns 2 when gdprApplies is 1 but neither string has the "1". Returns 3 when
        // nothing usable is stored and gdprRequired is true.
        if (isConsentPresent(preferences)) {
            if (isConsentPresent(preferences) && preferences.getInt("IABTCF_gdprApplies", -1) == 1) {
                final String vendorConsents = preferences.getString("IABTCF_VendorConsents", null);
                // Checks index 780, the 781st character. A string of 780 characters or fewer
                // counts as not set.
                if (vendorConsents != null && vendorConsents.length() >= 781 && "1".equals(vendorConsents.substring(780, 781))) {
                    return 1;
                }

                final String vendorLegitimateInterests = preferences.getString("IABTCF_VendorLegitimateInterests", null);
                if (vendorLegitimateInterests != null && vendorLegitimateInterests.length() >= 781 && "1".equals(vendorLegitimateInterests.substring(780, 781))) {
                    return 1;
                }

                return 2;
            }

            return 1;
        } else if (!this.gdprRequired) {
            return 1;
        } else {
            return 3;
        }
    }

    @Override
    public final void enqueue(Runnable value) {
        this.consentListeners.add(value);
        // Registers with SharedPreferences only for the first runnable; later ones just join the
        // set, and a duplicate is stored once.
        if (this.preferenceListener == null) {
            this.preferenceListener = this::onPreferenceChanged;
            SharedPreferences preferences = this.preferencesSupplier.get();
            preferences.registerOnSharedPreferenceChangeListener(this.preferenceListener);
        }
    }

    /**
     * True when gdprApplies is 0, whatever the other keys hold. Otherwise it needs gdprApplies set
     * and all three strings present. A missing key reads as -1, and gdprApplies 1 without a TC
     * string gives false.
     */
    public static boolean isConsentPresent(SharedPreferences preferences) {
        final int gdprApplies = preferences.getInt("IABTCF_gdprApplies", -1);
        return gdprApplies == 0 || gdprApplies != -1 && preferences.getString("IABTCF_VendorConsents", null) != null && preferences.getString("IABTCF_VendorLegitimateInterests", null) != null && preferences.getString("IABTCF_TCString", null) != null;
    }

    @Override
    public final void cancel(Runnable runnable) {
        this.consentListeners.remove(runnable);
        if (this.consentListeners.isEmpty() && this.preferenceListener != null) {
            SharedPreferences preferences = this.preferencesSupplier.get();
            preferences.unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
            this.preferenceListener = null;
        }

    }

    public final void onPreferenceChanged(SharedPreferences preferences, String key) {
        // Every runnable runs only for one of the four consent keys, and only once the stored
        // values count as present.
        if (key != null && isConsentPresent(preferences)) {
            switch (key) {
                case "IABTCF_VendorLegitimateInterests":
                case "IABTCF_TCString":
                case "IABTCF_gdprApplies":
                case "IABTCF_VendorConsents": {
                    Iterator iterator = this.consentListeners.iterator();

                    while (iterator.hasNext()) {
                        Runnable listener = (Runnable) iterator.next();
                        listener.run();
                    }

                    return;
                }
                default: {
                }
            }
        }

    }
}
