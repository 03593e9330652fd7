/*
 * Exercises GamScarAdapter under Robolectric. It makes two calls to e, one of them with an empty
 * ad unit id, and one call to c with a wrapper layout and a 320 by 50 size. It then checks b once
 * the main looper has run.
 */
package gam.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.m_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scarad.ScarAdMetadata;
import scarformat.ScarInterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class GamScarAdapterTest {
    @Test
    public void loadedFullscreenAdsAreKeptByAdUnitAndBannersAndFailuresAreNot() {
        Context context = RuntimeEnvironment.getApplication();
        GamScarAdapter adapter = new GamScarAdapter(new d_2<m_2>() { });

        adapter.e(context, new ScarAdMetadata("unit-1"), new h_2() { });
        adapter.e(context, new ScarAdMetadata(""), new h_2() { });
        RelativeLayout wrapper = new RelativeLayout(context);
        adapter.c(context, wrapper, new ScarAdMetadata("banner-1"), 320, 50, new g_2() { });
        // b is still empty here, so whatever ends up in it arrives through work posted to the main
        // looper.
        assertTrue(adapter.b.isEmpty());

        // Running the queued main-thread tasks lets the loads finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.b.get("unit-1") instanceof ScarInterstitialAd);
        // Only unit-1 may be present: the empty ad unit and the banner must leave no entry.
        assertEquals(1, adapter.b.size());
        // The wrapper's first child must be an AdView that holds one child view.
        assertEquals(1, ((AdView) wrapper.getChildAt(0)).getChildCount());
        assertFalse(adapter.b.containsKey("banner-1"));
    }
}
