package com.taltator.addapptr.internal.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.internal.PlacementBuilder;
import com.taltator.addapptr.internal.ad.networkhelpers.IronSourceHelper;
import com.taltator.addapptr.internal.ad.networkhelpers.KidozHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import rulesserver.RulesServer;

/**
 * Starts AATKit on rules from the stand-in rules server that name one network for one placement,
 * with a resumed activity, and stops it again after the test.
 */
public class AdapterTestRule extends ExternalResource {
    private RulesServer server;
    private Path rulesFile;

    /**
     * One rule: the network's ad of the type, with the id and extra info, for the placement of the
     * size (a BannerSize name, or null for a fullscreen).
     */
    public Activity start(String network, String adType, String adId, String placement, String size, String extraInfo)
            throws Exception {
        reset();
        JSONObject rule = new JSONObject()
                .put("network", network).put("adType", adType).put("adId", adId).put("placement", placement)
                .put("priority", 1).put("percentage", 100)
                .put("placementSizes", size == null ? new JSONArray() : new JSONArray().put(size));
        if (extraInfo != null) rule.put("extraInfo", extraInfo);
        JSONObject rules = new JSONObject()
                .put("placements", new JSONArray().put(new JSONObject().put("name", placement)))
                .put("rules", new JSONArray().put(rule));
        rulesFile = Files.createTempFile("rules", ".json");
        Files.write(rulesFile, rules.toString().getBytes(StandardCharsets.UTF_8));
        server = new RulesServer(rulesFile);
        System.setProperty("aatkit.rulesUrl", server.getUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AATKit.init(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
        AATKit.onActivityResume(activity);
        return activity;
    }

    @Override
    protected void after() {
        try {
            reset();
            if (server != null) server.close();
            if (rulesFile != null) Files.deleteIfExists(rulesFile);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.clearProperty("aatkit.rulesUrl");
    }

    /**
     * Runs the main looper until the condition holds; the rules arrive from another thread.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * AATKit is a process-wide singleton: each test starts it anew, without the placements of the
     * test before; and the helpers that take one network key per process forget theirs.
     */
    private static void reset() throws Exception {
        PlacementBuilder.INSTANCE.destroy();
        clear(AATKit.class, "adController");
        clear(KidozHelper.class, "adIdPartAreUsed");
        clear(IronSourceHelper.class, "initializedAppKey");
    }

    private static void clear(Class<?> owner, String staticField) throws Exception {
        Field field = owner.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }
}
