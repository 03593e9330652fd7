/*
 * Runs the display and install-referrer tasks directly on one DeviceInfo under a fixed Robolectric
 * screen configuration.
 */
package ads.device;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTasksTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void displayAndReferrerTasksFillDeviceInfo() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo info = new DeviceInfo();

        new DisplayInfoTask(info, context).call();
        assertEquals(720, info.screenWidth);
        assertEquals(1280, info.screenHeight);
        assertEquals(2.0f, info.density, 0f);
        assertEquals("XHDPI", info.densityBucket);

        // A referrer cached by an earlier lookup is taken without the referrer service.
        context.getSharedPreferences("GamedockAds", Context.MODE_PRIVATE).edit()
                .putString("AzerionAds-Referrer", "utm_source=store").commit();
        // The preference is written with commit, which is synchronous, so it is in place before
        // the task reads it.
        new InstallReferrerTask(info, context).call();
        assertEquals("utm_source=store", info.installReferrer);
    }
}
