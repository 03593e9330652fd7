/*
 * Checks MintegralHelper's parsing of Mintegral ad ids and how it passes stored consent to the
 * Mintegral SDK. value calls initAndExtractMintegralValues and casts the result to Success, so a
 * rejected id fails the test with a ClassCastException. The consent test writes IAB preferences
 * and sets the child flag before the helper runs, then reads the settings back from the SDK. The
 * @After hook resets the shared child-directed flag.
 */
package com.taltator.addapptr.internal.ad.networkhelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.internal.ConsentHelper;
import com.taltator.addapptr.internal.module.ActionResult;
import com.taltator.addapptr.internal.module.ChildNetworkStopList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MintegralHelperTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @After
    public void notChildDirected() {
        ChildNetworkStopList.INSTANCE.setIsChildDirected(false);
    }

    /**
     * Four parts are appId:appKey:placementId:unitId; with five the first is skipped; fewer fail.
     */
    @Test
    public void adIdPartsGivePlacementAndUnit() {
        // Four parts: the placement c and the unit d are the third and fourth parts.
        assertEquals(new MintegralHelper.MintegralValues("c", "d"), value("a:b:c:d"));
        // Five parts: x is skipped and the rest read as four, giving the same c and d.
        assertEquals(new MintegralHelper.MintegralValues("c", "d"), value("x:a:b:c:d"));
        // Three parts give an Error result rather than Success.
        assertTrue(MintegralHelper.INSTANCE.initAndExtractMintegralValues(application, "a:b:c") instanceof ActionResult.Error);
    }

    /**
     * The SDK gets the TCF consent of Mintegral's vendor id 867, do-not-track from a CCPA opt-out,
     * and COPPA from the child-directed setting.
     */
    @Test
    public void storedConsentReachesTheSdk() {
        ConsentHelper.INSTANCE.init(new AATKitConfiguration(application));
        StringBuilder vendors = new StringBuilder();
        // Builds an 867-character string in which position n stands for vendor n, so only vendor
        // 867 gets '1' and all others '0'.
        for (int id = 1; id <= 867; id++) vendors.append(id == 867 ? '1' : '0');
        // Written to the default shared preferences file, named after the package plus
        // _preferences, under the IAB keys; commit writes synchronously, so the values are there
        // before the helper runs.
        application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("IABTCF_VendorConsents", vendors.toString())
                .putString("IABUSPrivacy_String", "1YYN")
                .commit();
        // COPPA for the SDK comes from this flag.
        ChildNetworkStopList.INSTANCE.setIsChildDirected(true);

        // The result is ignored; the call runs for its effect of initializing the SDK with the
        // stored consent.
        value("a:b:c:d");

        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // Status 1 follows from the '1' at vendor 867 in the stored vendor string.
        assertEquals(1, sdk.getConsentStatus());
        // In the US privacy string 1YYN the third character is the opt-out flag, Y here, and it
        // becomes do-not-track.
        assertTrue(sdk.isDoNotTrack());
        assertTrue(sdk.isCoppa());
    }

    private MintegralHelper.MintegralValues value(String adId) {
        ActionResult<MintegralHelper.MintegralValues> result = MintegralHelper.INSTANCE.initAndExtractMintegralValues(application, adId);
        // Unchecked cast: an Error result throws a ClassCastException here instead of returning a
        // value.
        return ((ActionResult.Success<MintegralHelper.MintegralValues>) result).getValue();
    }
}
