/*
 * Robolectric tests of ManagedConsent with each consent platform: Google, SourcePoint and
 * AppConsent. A form is answered through a static test hook on that platform. start builds consent
 * and AATKit as the app does and drains the main looper. A delegate records its callbacks as
 * strings, in order, for each test to compare. Answers hold a TC string with a chosen last-updated
 * time, which lets the re-show rule be tested by age. AATKit ignores a second init, so it is reset
 * before and after each test.
 */
package com.taltator.addapptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.android.ump.ConsentForm;
import com.sfbx.appconsentv3.AppConsent;
import com.sourcepoint.cmplibrary.SpConsentLibImpl;
import com.taltator.addapptr.consent.CMPAppConsent;
import com.taltator.addapptr.consent.CMPGoogle;
import com.taltator.addapptr.consent.CMPSourcePoint;
import com.taltator.addapptr.internal.CMPImplementation;
import com.taltator.addapptr.internal.ConsentHelper;
import com.taltator.addapptr.internal.ConsentImplementation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** ManagedConsent as the app drives it: each CMP, a load failure, editing, and the re-show rule. */
@RunWith(RobolectricTestRunner.class)
public class ManagedConsentTest {

    /**
     * Delegate calls in order. Finished entries carry the state name, such as "finished OBTAINED".
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final ManagedConsent.ManagedConsentDelegate delegate = new ManagedConsent.ManagedConsentDelegate() {
        @Override
        public void managedConsentNeedsUserInterface(ManagedConsent consent) {
            events.add("needsUI");
        }

        @Override
        public void managedConsentCMPFinished(ManagedConsent.ManagedConsentState state) {
            events.add("finished " + state);
        }

        @Override
        public void managedConsentCMPFailedToLoad(ManagedConsent consent, String error) {
            events.add("failedToLoad");
        }

        @Override
        public void managedConsentCMPFailedToShow(ManagedConsent consent, String error) {
            events.add("failedToShow");
        }
    };

    @Before
    public void setUp() throws Exception {
        // setUp resets too, so a kit left initialized by another test class does not turn init
        // into a no-op.
        resetAATKit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Each test is a fresh app start: AATKit, once initialized, ignores a second init. */
    @After
    public void resetAATKit() throws Exception {
        TestAATKit.reset();
    }

    /** Sets up consent and AATKit as GameApplicationAd does, and lets the CMP load. */
    private ManagedConsent start(CMPImplementation cmp) {
        ManagedConsent consent = new ManagedConsent(cmp, activity.getApplication(), delegate);
        AATKitConfiguration config = new AATKitConfiguration(activity.getApplication());
        // The consent is attached to the configuration before init, so the kit starts with it.
        config.setConsent(consent);
        AATKit.init(config);
        // Draining lets the CMP's load finish, so needsUI or failedToLoad is recorded before start
        // returns.
        idle();
        return consent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A TC string whose core segment holds version 2, Created and LastUpdated (deciseconds). */
    private static String tcString(long lastUpdatedMillis) {
        // Milliseconds become whole deciseconds in 36-bit binary padded with zeros. For example,
        // 1,234 ms gives 12, which is 1100 after thirty-two zeros. The format pads but never cuts.
        String deciseconds = String.format("%36s", Long.toBinaryString(lastUpdatedMillis / 100)).replace(' ', '0');
        // The six version bits 000010 are 2, followed by Created and LastUpdated as the same time
        // and 18 zero bits: 96 bits, or 12 bytes.
        String bits = "000010" + deciseconds + deciseconds + "0".repeat(18);
        // The first byte is 000010 plus two top time bits, so it is nonzero with a clear sign bit.
        // toByteArray therefore yields exactly the 12 bytes, which encode to 16 Base64 characters.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(new BigInteger(bits, 2).toByteArray());
    }

    private static Map<String, Object> answer(String purposes, long lastUpdatedMillis) {
        // The same bit string serves as purposes and vendors. The additional-consent value is
        // fixed.
        return Map.of("IABTCF_TCString", tcString(lastUpdatedMillis), "IABTCF_PurposeConsents", purposes,
                "IABTCF_VendorConsents", purposes, "IABTCF_AddtlConsent", "1~89.1301");
    }

    @Test
    public void googleConsentReachesAppAndAdapters() {
        ManagedConsent consent = start(new CMPGoogle(activity));
        // With no stored answer, the CMP asks for its interface as soon as it has loaded.
        assertEquals(List.of("needsUI"), events);

        // 3 is the number of days after which a rejection is asked again, as the last test shows.
        consent.showIfNeededOrRejected(3, activity);
        // getShown gives the form on display, and answer plays the user's choice.
        ConsentForm.getShown().answer(answer("1111", System.currentTimeMillis()));

        // The finish follows needsUI, at index 1.
        assertEquals("finished OBTAINED", events.get(1));
        assertEquals(NonIABConsent.OBTAINED, ConsentHelper.INSTANCE.getConsentForNetwork(AdNetwork.FACEBOOK));
        assertEquals(NonIABConsent.WITHHELD, ConsentHelper.INSTANCE.getConsentForNetwork(AdNetwork.UNITY));
        // Version 2, as set by the first six bits of tcString.
        assertEquals(ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2,
                ConsentHelper.INSTANCE.getConsentStringVersion());
    }

    @Test
    public void sourcePointConsentReachesAppAndAdapters() {
        ManagedConsent consent = start(new CMPSourcePoint(activity, 1, 2, "game", "pm"));
        assertEquals(List.of("needsUI"), events);

        consent.showIfNeededOrRejected(3, activity);
        SpConsentLibImpl.answerShownMessage(answer("1100", System.currentTimeMillis()));

        // Mixed purposes 1100 give CUSTOM rather than OBTAINED or WITHHELD.
        assertEquals("finished CUSTOM", events.get(1));
        assertEquals(NonIABConsent.OBTAINED, ConsentHelper.INSTANCE.getConsentForNetwork(AdNetwork.APPLOVIN));
    }

    @Test
    public void appConsentReachesAppAndAdapters() {
        ManagedConsent consent = start(new CMPAppConsent(activity, "app-key"));
        assertEquals(List.of("needsUI"), events);

        consent.showIfNeededOrRejected(3, activity);
        AppConsent.answerShownNotice(answer("0000", System.currentTimeMillis()));

        // All purposes at 0000 give WITHHELD, yet Facebook's non-IAB consent is still expected as
        // OBTAINED.
        assertEquals("finished WITHHELD", events.get(1));
        assertEquals(NonIABConsent.OBTAINED, ConsentHelper.INSTANCE.getConsentForNetwork(AdNetwork.FACEBOOK));
    }

    @Test
    public void cmpThatCannotLoadReachesFailedToLoad() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the CMP cannot load, so failedToLoad is the only event and
        // needsUI never comes.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        start(new CMPGoogle(activity));

        assertEquals(List.of("failedToLoad"), events);
    }

    /** Offline at the start, the CMP fails to load; once online, a reload lets it show its form. */
    @Test
    public void reloadAfterAFailedLoadShowsTheForm() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network info is kept so it can be restored after the failed start.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ManagedConsent consent = start(new CMPGoogle(activity));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Reload is called once online, and idling lets it load so needsUI is recorded before the
        // form is shown.
        consent.reload(activity);
        idle();
        consent.showIfNeededOrRejected(3, activity);
        ConsentForm.getShown().answer(answer("1111", System.currentTimeMillis()));

        assertEquals(List.of("failedToLoad", "needsUI", "finished OBTAINED"), events);
    }

    @Test
    public void editConsentReopensTheCmp() {
        ManagedConsent consent = start(new CMPGoogle(activity));
        consent.showIfNeededOrRejected(3, activity);
        ConsentForm.getShown().answer(answer("1111", System.currentTimeMillis()));

        // editConsent opens the form again even though consent was obtained, with no new needsUI.
        consent.editConsent(activity);
        ConsentForm.getShown().answer(answer("0000", System.currentTimeMillis()));

        assertEquals(List.of("needsUI", "finished OBTAINED", "finished WITHHELD"), events);
    }

    @Test
    public void showIfNeededOrRejectedShowsByStoredStateAndAge() {
        ManagedConsent consent = start(new CMPGoogle(activity));
        consent.showIfNeededOrRejected(3, activity);
        assertNotNull("unknown consent shows the CMP", ConsentForm.getShown());
        // The age comes from LastUpdated in the TC string, set two days back.
        ConsentForm.getShown().answer(answer("0000", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)));

        consent.showIfNeededOrRejected(3, activity);
        // Two days old under a three-day limit, so no form appears. The last event is still the
        // finish from the answer.
        assertNull("rejected two days ago, within three", ConsentForm.getShown());
        assertEquals("finished WITHHELD", events.get(events.size() - 1));

        // Under a one-day limit the same two-day-old rejection is asked again.
        consent.showIfNeededOrRejected(1, activity);
        assertNotNull("rejected two days ago, past one", ConsentForm.getShown());
        ConsentForm.getShown().answer(answer("1111", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)));

        consent.showIfNeededOrRejected(1, activity);
        // Consent obtained thirty days ago is not asked again, even under a one-day limit.
        assertNull("obtained consent is not asked again", ConsentForm.getShown());
        assertEquals("finished OBTAINED", events.get(events.size() - 1));
    }
}
