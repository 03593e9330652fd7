/*
 * A JUnit rule that writes a rules file with a single rule to a temp file and starts AATKit on it
 * through TestAATKit. Adapter tests thus get exactly one network, ad type and placement. The test
 * itself must call start. after() closes AATKit and deletes the temp file, or only resets AATKit
 * if start never ran.
 */
package com.taltator.addapptr.internal.ad;

import android.app.Activity;

import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.TestAATKit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Starts AATKit on rules from the stand-in rules server that name one network for one placement,
 * with a resumed activity, and stops it again after the test.
 */
public class AdapterTestRule extends ExternalResource {
    private TestAATKit aatKit;
    private Path rulesFile;

    /**
     * One rule: the network's ad of the type, with the id and extra info, for the placement of the
     * size (a BannerSize name, or null for a fullscreen).
     */
    public Activity start(String network, String adType, String adId, String placement, String size, String extraInfo)
            throws Exception {
        // placementSizes is an empty array for a fullscreen placement, or a one-element array
        // holding the banner size name.
        JSONObject rule = new JSONObject()
                .put("network", network).put("adType", adType).put("adId", adId).put("placement", placement)
                .put("priority", 1).put("percentage", 100)
                .put("placementSizes", size == null ? new JSONArray() : new JSONArray().put(size));
        // When extraInfo is null the key is left out entirely, not written as a JSON null.
        if (extraInfo != null) rule.put("extraInfo", extraInfo);
        JSONObject rules = new JSONObject()
                .put("placements", new JSONArray().put(new JSONObject().put("name", placement)))
                .put("rules", new JSONArray().put(rule));
        // Written to a temp file because TestAATKit serves rules from a Path.
        rulesFile = Files.createTempFile("rules", ".json");
        Files.write(rulesFile, rules.toString().getBytes(StandardCharsets.UTF_8));
        aatKit = new TestAATKit(rulesFile, true);
        aatKit.start(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
        return aatKit.activity;
    }

    @Override
    protected void after() {
        try {
            if (aatKit != null) aatKit.close();
            else TestAATKit.reset();
            if (rulesFile != null) Files.deleteIfExists(rulesFile);
        } catch (Exception e) {
            // Wrapped because after() cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** @see TestAATKit#waitFor */
    public static void waitFor(BooleanSupplier condition) {
        TestAATKit.waitFor(condition);
    }
}
