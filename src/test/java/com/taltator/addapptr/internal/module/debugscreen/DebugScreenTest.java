/*
 * Checks the debug dialog that a shake opens, under Robolectric. setUp registers a shadow
 * accelerometer, creates a TestAATKit with the shared rules, and then initialises AATKit, enables
 * the debug screen and configures it before any test runs. shake() sends three strong
 * accelerometer events to the registered listeners and idles the main looper. The tests then read
 * the latest AlertDialog: one expects the configured title and only the allowed fields, the other
 * expects no dialog after disableDebugScreen.
 */
package com.taltator.addapptr.internal.module.debugscreen;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.AATKitDebugScreenConfiguration;
import com.taltator.addapptr.BannerPlacementSize;
import com.taltator.addapptr.R;
import com.taltator.addapptr.StickyBannerPlacement;
import com.taltator.addapptr.TestAATKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The app's set-up (GameApplicationAd): debug screen enabled and configured with a title and only
 * the loaded ads shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {
    private SensorManager sensorManager;
    private TestAATKit aatKit;

    @Before
    public void setUp() throws Exception {
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // A maximum range of 4 g leaves room for the 3 g readings that shake() sends.
        shadowOf(accelerometer).setMaximumRange(4 * SensorManager.GRAVITY_EARTH);
        // Added before AATKit.init and enableDebugScreen run, so the accelerometer is already
        // present when the debug screen is turned on.
        shadowOf(sensorManager).addSensor(accelerometer);
        aatKit = new TestAATKit(TestAATKit.rules(getClass(), "/com/taltator/addapptr/rules.json"), true);

        AATKit.init(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
        AATKit.enableDebugScreen();
        // The first argument is null. "Werbung" is the title the first test reads back from
        // header_left.
        AATKitDebugScreenConfiguration configuration = new AATKitDebugScreenConfiguration(null, "Werbung");
        // Fields switched off; the first test asserts that the App ID, Consent and Device type
        // labels do not appear in the message.
        configuration.setShowBundleId(false);
        configuration.setShowTestMode(false);
        configuration.setShowConsent(false);
        configuration.setShowAdvertisingId(false);
        configuration.setShowDeviceType(false);
        AATKit.configureDebugScreen(configuration);
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
    }

    @Test
    public void shakeOpensTheDialogWithTheTitleAndTheSelectedFields() {
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("hearts_android_banner_320", BannerPlacementSize.Banner320x53);
        AATKit.onActivityResume(aatKit.activity);
        banner.startAutoReload();
        // The message should name a loaded ad, so the test waits until the banner holds one. The
        // expected network is SUPERAWESOME.
        waitFor(banner::hasAd);

        shake();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Werbung", ((TextView) dialog.findViewById(R.id.header_left)).getText().toString());
        String message = ((TextView) dialog.findViewById(R.id.debugDialogMessage)).getText().toString();
        assertTrue(message, message.contains("Placement Name: hearts_android_banner_320"));
        // LoadedAdNetworkName shows the network that filled the banner.
        assertTrue(message, message.contains("LoadedAdNetworkName: SUPERAWESOME"));
        assertFalse(message, message.contains("App ID"));
        assertFalse(message, message.contains("Consent"));
        assertFalse(message, message.contains("Device type"));
    }

    @Test
    public void shakeOpensNoDialogOnceTheScreenIsDisabled() {
        // Resumed as in the first test, so a missing dialog can only come from disableDebugScreen.
        AATKit.onActivityResume(aatKit.activity);
        AATKit.disableDebugScreen();

        shake();

        // Null means no dialog was shown during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Three jolts of 3 g in quick succession. */
    private void shake() {
        // The accelerometer added in setUp.
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Three events 200 ms apart in sensor time (timestamps of 200, 400 and 600 million ns),
        // each 3 g on the x axis.
        for (int i = 1; i <= 3; i++) {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer)
                    .setValues(new float[] {3 * SensorManager.GRAVITY_EARTH, 0, 0})
                    .setTimestamp(i * 200_000_000L)
                    .build());
        }
        // Runs the work posted to the main looper, which is where the dialog is shown, before the
        // tests look for it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
