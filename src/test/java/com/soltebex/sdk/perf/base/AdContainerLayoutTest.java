package com.soltebex.sdk.perf.base;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.viewability.MAdvertiseViewability.ViewabilityTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The impression rule of the rendering SDK's ad containers: counted once the container is drawn
 * viewable by the response's settings; its viewable time goes into the response on release.
 */
@RunWith(RobolectricTestRunner.class)
public class AdContainerLayoutTest {

    @Test
    public void viewableContainerCountsTheImpressionAndReportsItsViewTimeOnRelease() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MNGRequestAdResponse response = MNGRequestAdResponse.fromJson(new JSONObject(
                "{\"viewability\": {\"size\": \"10x10\", \"percent\": \"50\", \"period\": \"0.05\", \"alpha\": \"0.5\"}}"));
        AtomicReference<ViewabilityTracker> ready = new AtomicReference<>();
        AdContainerLayout container = new AdContainerLayout(activity, response, ready::set) {
        };
        activity.setContentView(container, new ViewGroup.LayoutParams(320, 50));
        shadowOf(Looper.getMainLooper()).idle();

        container.getViewTreeObserver().dispatchOnDraw();
        waitFor(() -> ready.get() != null);

        Thread.sleep(20);
        container.release();
        assertTrue(response.getViewTime() > 0);
    }

    /**
     * Time the container spends hidden is not viewable time; shown again, it is.
     */
    @Test
    public void hiddenTimeIsNotCountedAsViewTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MNGRequestAdResponse response = MNGRequestAdResponse.fromJson(new JSONObject(
                "{\"viewability\": {\"size\": \"10x10\", \"percent\": \"50\", \"period\": \"0.05\", \"alpha\": \"0.5\"}}"));
        AdContainerLayout container = new AdContainerLayout(activity, response, null) {
        };
        activity.setContentView(container, new ViewGroup.LayoutParams(320, 50));
        shadowOf(Looper.getMainLooper()).idle();
        container.getViewTreeObserver().dispatchOnDraw();
        container.setVisibility(View.INVISIBLE);
        container.getViewTreeObserver().dispatchOnDraw();

        Thread.sleep(300);
        container.setVisibility(View.VISIBLE);
        container.getViewTreeObserver().dispatchOnDraw();
        Thread.sleep(50);
        container.release();
        assertTrue(response.getViewTime() > 0);
        assertTrue(response.getViewTime() < response.getElapsedTime() - 0.2f);
    }
}
