/*
 * Checks how HuaweiHelper turns AATKit's consent state and child-directed setting into the
 * RequestOptions stored in HwAds. optionsFor sets up the consent, initializes ConsentHelper, sets
 * the child flag, runs the helper and reads the options back. ConsentHelper, ChildNetworkStopList
 * and HwAds are shared singletons, so the calls in the test build on each other. For the same
 * reason the @After hook resets the child flag.
 */
package com.taltator.addapptr.internal.ad.networkhelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.RequestOptions;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.NonIABConsent;
import com.taltator.addapptr.internal.ConsentHelper;
import com.taltator.addapptr.internal.ConsentImplementation;
import com.taltator.addapptr.internal.module.ChildNetworkStopList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuaweiHelperTest {

    @After
    public void notChildDirected() {
        // Runs after each test, so a child-directed setting cannot leak into other tests.
        ChildNetworkStopList.INSTANCE.setIsChildDirected(false);
    }

    /**
     * A version 2 string is passed on with personalized ads; withheld non-IAB consent asks for
     * non-personalized ones; without consent required ads stay personalized. The child flag goes
     * with each.
     */
    @Test
    public void requestOptionsFollowTheConsent() {
        // Consent required with a string: the string is passed on, NonPersonalizedAd stays 0
        // despite WITHHELD, and child protection is 1.
        RequestOptions options = optionsFor(true, "CPxyz", NonIABConsent.WITHHELD, true);
        assertEquals("CPxyz", options.getConsent());
        assertEquals(Integer.valueOf(0), options.getNonPersonalizedAd());
        assertEquals(Integer.valueOf(1), options.getTagForChildProtection());

        // Starts from empty options, so the null consent checked below comes from this call and
        // not from the one before.
        HwAds.setRequestOptions(new RequestOptions.Builder().build());
        // Consent required, no string, WITHHELD: non-personalized is requested (1) and child
        // protection is 0.
        options = optionsFor(true, null, NonIABConsent.WITHHELD, false);
        assertNull(options.getConsent());
        assertEquals(Integer.valueOf(1), options.getNonPersonalizedAd());
        assertEquals(Integer.valueOf(0), options.getTagForChildProtection());

        // Consent not required: WITHHELD is ignored and ads stay personalized (0).
        options = optionsFor(false, null, NonIABConsent.WITHHELD, false);
        assertEquals(Integer.valueOf(0), options.getNonPersonalizedAd());
    }

    private static RequestOptions optionsFor(boolean required, String consentString, NonIABConsent nonIAB, boolean child) {
        AATKitConfiguration configuration = new AATKitConfiguration(RuntimeEnvironment.getApplication());
        configuration.setConsentRequired(required);
        // Answers every network with the same non-IAB consent and returns the given string, so one
        // call fixes the whole consent state.
        configuration.setConsent(new ConsentImplementation() {
            @Override
            public NonIABConsent getConsentForNetwork(AdNetwork network) {
                return nonIAB;
            }

            @Override
            public String getConsentString() {
                return consentString;
            }
        });
        ConsentHelper.INSTANCE.init(configuration);
        ChildNetworkStopList.INSTANCE.setIsChildDirected(child);
        // The helper writes its options into HwAds, which the next line reads back.
        HuaweiHelper.INSTANCE.setRequestOptions(AdNetwork.HUAWEI);
        return HwAds.getRequestOptions();
    }
}
