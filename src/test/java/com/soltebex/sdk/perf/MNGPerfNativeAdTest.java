package com.soltebex.sdk.perf;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Parcel;
import android.view.View;

import com.soltebex.DispatcherRule;
import com.soltebex.SolteBexFactory;
import com.soltebex.sdk.nativead.MNGNativeAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A native ad of the ad server restored from a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class MNGPerfNativeAdTest {
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(MNGPerfNativeAdTest.class, "/com/soltebex/mediation/perf_native.json");

    /**
     * After the SDK's start, the restored ad loads again and a tap on its view opens its landing page.
     */
    @Test
    public void adRestoredFromAParcelLoadsAgainAndOpensItsClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SolteBexFactory.initialize(activity, "app1");
        Parcel parcel = Parcel.obtain();
        new MNGPerfNativeAd(activity, "ad-5").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MNGNativeAd ad = MNGPerfNativeAd.CREATOR.createFromParcel(parcel);

        ad.loadAd();
        waitFor(ad::isAdLoaded);
        View view = new View(activity);
        ad.registerViewForInteraction(view);
        view.performClick();
        assertEquals("https://landing.example/native", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }
}
