package com.taltator.addapptr.internal.module.debugscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;

import rulesserver.RulesServer;

/**
 * The app's set-up (GameApplicationAd): debug screen enabled and configured with a title and only
 * the loaded ads shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {
    private RulesServer server;
    private SensorManager sensorManager;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        resetAATKit();
        server = new RulesServer(Paths.get(getClass().getResource("/com/taltator/addapptr/rules.json").toURI()));
        System.setProperty("aatkit.rulesUrl", server.getUrl());
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setMaximumRange(4 * SensorManager.GRAVITY_EARTH);
        shadowOf(sensorManager).addSensor(accelerometer);
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        AATKit.init(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
        AATKit.enableDebugScreen();
        AATKitDebugScreenConfiguration configuration = new AATKitDebugScreenConfiguration(null, "Werbung");
        configuration.setShowBundleId(false);
        configuration.setShowTestMode(false);
        configuration.setShowConsent(false);
        configuration.setShowAdvertisingId(false);
        configuration.setShowDeviceType(false);
        AATKit.configureDebugScreen(configuration);
    }

    @After
    public void tearDown() throws Exception {
        resetAATKit();
        server.close();
        System.clearProperty("aatkit.rulesUrl");
    }

    @Test
    public void shakeOpensTheDialogWithTheTitleAndTheSelectedFields() throws InterruptedException {
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("hearts_android_banner_320", BannerPlacementSize.Banner320x53);
        AATKit.onActivityResume(activity);
        banner.startAutoReload();
        long end = System.currentTimeMillis() + 10_000;
        while (!banner.hasAd() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        shake();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Werbung", ((TextView) dialog.findViewById(R.id.header_left)).getText().toString());
        String message = ((TextView) dialog.findViewById(R.id.debugDialogMessage)).getText().toString();
        assertTrue(message, message.contains("Placement Name: hearts_android_banner_320"));
        assertTrue(message, message.contains("LoadedAdNetworkName: SUPERAWESOME"));
        assertFalse(message, message.contains("App ID"));
        assertFalse(message, message.contains("Consent"));
        assertFalse(message, message.contains("Device type"));
    }

    @Test
    public void shakeOpensNoDialogOnceTheScreenIsDisabled() {
        AATKit.onActivityResume(activity);
        AATKit.disableDebugScreen();

        shake();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Three jolts of 3 g in quick succession. */
    private void shake() {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 1; i <= 3; i++) {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer)
                    .setValues(new float[] {3 * SensorManager.GRAVITY_EARTH, 0, 0})
                    .setTimestamp(i * 200_000_000L)
                    .build());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AATKit is a process-wide singleton: each test starts it anew, without earlier placements. */
    private static void resetAATKit() throws Exception {
        Class<?> builder = Class.forName("com.taltator.addapptr.internal.PlacementBuilder");
        Object instance = builder.getField("INSTANCE").get(null);
        for (Method method : builder.getMethods()) {
            if (method.getName().startsWith("destroy") && method.getParameterCount() == 0) {
                method.invoke(instance);
            }
        }
        Field controller = AATKit.class.getDeclaredField("adController");
        controller.setAccessible(true);
        controller.set(null, null);
    }
}
