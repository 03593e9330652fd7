package com.soltebex.mediation;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.azerion.improvedigital.sdk.banner.BannerAdView;
import com.soltebex.DispatcherRule;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


/**
 * An Improve Digital banner mediated by SolteBexFactory, its adapters from the stand-in dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ImproveDigitalAdapterTest {
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(ImproveDigitalAdapterTest.class, "dispatcher_improvedigital.json");

    /**
     * The first entry has no placement id and cannot start; the second loads a banner of the
     * height its frame asks for.
     */
    @Test
    public void bannerComesFromTheImproveDigitalEntryWithAPlacement() {
        SolteBexFactory.initialize(RuntimeEnvironment.getApplication(), "app1");
        SolteBexFactory factory = new SolteBexFactory(RuntimeEnvironment.getApplication());
        factory.setPlacementId("/app1/42");
        List<View> banners = new ArrayList<>();
        List<Integer> heights = new ArrayList<>();
        factory.setBannerListener(new MNGBannerListener() {
            @Override public void bannerDidLoad(View view, int preferredHeightDP) {
                banners.add(view);
                heights.add(preferredHeightDP);
            }

            @Override public void bannerDidFail(Exception exception) {}

            @Override public void bannerResize(MNGFrame frame) {}
        });

        factory.loadBanner(new MNGFrame(320, 100), new MNGPreference());
        waitFor(() -> !banners.isEmpty());

        BannerAdView banner = (BannerAdView) banners.get(0);
        assertEquals("Ad pl-5", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(Integer.valueOf(90), heights.get(0));
    }
}
