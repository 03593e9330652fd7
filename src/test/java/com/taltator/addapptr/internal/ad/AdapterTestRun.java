/*
 * A per-test AATKit session for adapter tests, meant for try-with-resources. The constructor
 * resets AATKit, serves adapters.json, creates a resumed activity and starts AATKit with consent
 * not required. close stops all of it again. watchAd lets a shown ad play out by pumping the main
 * looper and dismissing any dialog the network opened.
 */
package com.taltator.addapptr.internal.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.TestAATKit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * AATKit started anew with the adapter tests' rules (adapters.json) from the stand-in rules
 * server, and a resumed activity.
 */
public final class AdapterTestRun implements AutoCloseable {
    public final Activity activity;
    private final TestAATKit aatKit;

    public AdapterTestRun() throws Exception {
        aatKit = new TestAATKit(TestAATKit.rules(AdapterTestRun.class, "adapters.json"), true);
        activity = aatKit.activity;
        AATKitConfiguration configuration = new AATKitConfiguration(RuntimeEnvironment.getApplication());
        // Must be set before start hands the configuration to AATKit.init.
        configuration.setConsentRequired(false);
        aatKit.start(configuration);
    }

    /** @see TestAATKit#waitFor */
    public static void waitFor(BooleanSupplier condition) {
        TestAATKit.waitFor(condition);
    }

    /**
     * Lets a shown ad run: the main looper runs, and an ad screen the network put up is closed.
     */
    public static void watchAd() {
        // The first idle lets the ad put up its dialog; the second runs whatever the dismissal
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that is already dismissed, hence the isShowing
        // check.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() throws Exception {
        aatKit.close();
    }
}
