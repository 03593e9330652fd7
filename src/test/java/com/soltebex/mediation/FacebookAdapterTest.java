/*
 * Loads a native ad for placement /app1/45 through SolteBexFactory, with the Audience Network
 * adapter chosen by the dispatcher configuration, and checks how the native object wires up the
 * app's views. The factory is initialized with the application and an app id before an instance is
 * built and given its placement. The listener collects loaded objects so the test can wait for the
 * first one.
 */
package com.soltebex.mediation;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.AdOptionsView;
import com.soltebex.MNGNativeObject;
import com.soltebex.DispatcherRule;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGNativeListener;
import com.soltebex.util.MNGPreference;
import com.soltebex.views.MAdvertiseNativeContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


/**
 * An Audience Network native ad mediated by SolteBexFactory, its adapter from the stand-in
 * dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookAdapterTest {
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(FacebookAdapterTest.class, "dispatcher_facebook.json");

    /**
     * The loaded ad's texts reach the native object; registering the app's views puts the
     * AdChoices mark in the corner the preference asked for (2: bottom right), once per
     * registration.
     */
    @Test
    public void nativeAdRegistersItsViewsWithTheAdChoicesMarkInThePreferredCorner() {
        Context context = RuntimeEnvironment.getApplication();
        SolteBexFactory.initialize(context, "app1");
        SolteBexFactory factory = new SolteBexFactory(context);
        factory.setPlacementId("/app1/45");
        List<MNGNativeObject> loaded = new ArrayList<>();
        factory.setNativeListener(new MNGNativeListener() {
            @Override public void nativeObjectDidLoad(MNGNativeObject nativeObject) { loaded.add(nativeObject); }

            @Override public void nativeObjectDidFail(Exception exception) {}
        });
        MNGPreference preference = new MNGPreference();
        // The preference travels with loadNative, so the corner must be set before the load
        // starts.
        preference.setAdChoicePosition(2);

        factory.loadNative(preference);
        waitFor(() -> !loaded.isEmpty());

        MNGNativeObject nativeObject = loaded.get(0);
        assertEquals("Ad fb-1", nativeObject.getTitle());
        MAdvertiseNativeContainer container = new MAdvertiseNativeContainer(context);
        FrameLayout media = new FrameLayout(context);
        View button = new View(context);
        // The media frame is the container's only child before registration, so any later child
        // was added by the native object.
        container.addView(media);
        nativeObject.registerViewForInteraction(container, media, new ImageView(context), button);
        // The second registration repeats the first; the child count below shows the mark was not
        // added a second time.
        nativeObject.registerViewForInteraction(container, media, new ImageView(context), button);

        assertEquals(2, container.getChildCount());
        // The mark is appended after the app's media frame, so it is child 1.
        View mark = container.getChildAt(1);
        assertTrue(mark instanceof AdOptionsView);
        // The corner is expressed as FrameLayout gravity on the mark's layout params.
        assertEquals(Gravity.BOTTOM | Gravity.END, ((FrameLayout.LayoutParams) mark.getLayoutParams()).gravity);
    }
}
