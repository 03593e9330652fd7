/*
 * Checks the AppInfoProvider that AdServiceFactory.createService builds for the application, with
 * the device format following the screen configuration.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdServiceFactoryTest {

    @Test
    public void serviceChainAnswersForTheAppOnAPhone() {
        Application app = RuntimeEnvironment.getApplication();
        AppInfoProvider info = AdServiceFactory.createService(app);

        // Under Robolectric's default qualifiers the screen is narrow, so the phone format is
        // expected.
        assertEquals(app.getPackageName(), info.getDeviceId());
        assertEquals(DeviceFormat.DeviceFormatPhone, info.getConnectionType());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void wideScreenIsATablet() {
        AppInfoProvider info = AdServiceFactory.createService(RuntimeEnvironment.getApplication());

        assertEquals(DeviceFormat.DeviceFormatTablet, info.getConnectionType());
    }
}
