package com.taltator.addapptr.internal.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.internal.ad.networkhelpers.IronSourceHelper;
import com.taltator.addapptr.internal.ad.networkhelpers.KidozHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import rulesserver.RulesServer;

/**
 * AATKit started anew with the adapter tests' rules (adapters.json) from the stand-in rules
 * server, and a resumed activity.
 */
public final class AdapterTestRun implements AutoCloseable {
    public final Activity activity;
    private final RulesServer server;

    public AdapterTestRun() throws Exception {
        resetAATKit();
        server = new RulesServer(Paths.get(AdapterTestRun.class.getResource("adapters.json").toURI()));
        System.setProperty("aatkit.rulesUrl", server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AATKitConfiguration configuration = new AATKitConfiguration(RuntimeEnvironment.getApplication());
        configuration.setConsentRequired(false);
        AATKit.init(configuration);
        AATKit.onActivityResume(activity);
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
     * Lets a shown ad run: the main looper runs, and an ad screen the network put up is closed.
     */
    public static void watchAd() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() throws Exception {
        resetAATKit();
        server.close();
        System.clearProperty("aatkit.rulesUrl");
    }

    /**
     * AATKit is a process-wide singleton: each test starts it anew, without the placements of the
     * test before; and the helpers that take one network key per process forget theirs.
     */
    private static void resetAATKit() throws Exception {
        Class<?> builder = Class.forName("com.taltator.addapptr.internal.PlacementBuilder");
        Object instance = builder.getField("INSTANCE").get(null);
        for (Method method : builder.getMethods()) {
            if (method.getName().startsWith("destroy") && method.getParameterCount() == 0) {
                method.invoke(instance);
            }
        }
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
