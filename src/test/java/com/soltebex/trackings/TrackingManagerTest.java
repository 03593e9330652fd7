/*
 * Robolectric test that seeds the trackings entry LocalStorage keeps, with one location tracking
 * whose params carry an app id. It then initializes TrackingManager and checks the app id stored
 * by the location library's preference helper.
 */
package com.soltebex.trackings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.dravolin.helper.data.PreferenceSharedHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackingManagerTest {

    @Test
    public void storedLocationTrackingConfiguresTheLocationLibraryWithItsAppId() {
        Application app = RuntimeEnvironment.getApplication();
        // Coarse location is granted before init, so the tracking is configured with the
        // permission in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The trackings part of the dispatcher's answer, as LocalStorage keeps it.
        app.getSharedPreferences("soltebex_local_storage", Context.MODE_PRIVATE).edit()
                .putString("trackings", "{\"data\":[{\"madvertise-location\":"
                        + "{\"params\":{\"app_id\":\"app-7\",\"consentFlag\":\"2\"}}}]}")
                .commit();

        // The registry is process-wide: trackings of earlier tests would be skipped as known.
        TrackingManager.getInstance().clear();
        // init reads the stored trackings and configures each one it does not yet know, which is
        // why the registry was cleared first.
        TrackingManager.getInstance().init(app);

        // The app_id from the stored params must be what the helper now returns.
        assertEquals("app-7", PreferenceSharedHelper.getInstance(app).getAppId());
    }
}
