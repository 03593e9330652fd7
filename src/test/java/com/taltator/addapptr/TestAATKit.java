package com.taltator.addapptr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import rulesserver.RulesServer;

/**
 * AATKit started anew against the stand-in rules server serving one rules file of the test
 * resources, with a resumed activity; closing it stops both.
 */
public final class TestAATKit implements AutoCloseable {
    private final RulesServer server;
    public final Activity activity;

    public TestAATKit(String rulesResource) throws Exception {
        reset();
        server = new RulesServer(Paths.get(TestAATKit.class.getResource(rulesResource).toURI()));
        System.setProperty("aatkit.rulesUrl", server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AATKit.init(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
        AATKit.onActivityResume(activity);
    }

    @Override
    public void close() throws Exception {
        reset();
        server.close();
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
     * AATKit is a process-wide singleton: each test starts it without the placements of the test
     * before.
     */
    private static void reset() throws Exception {
        Class<?> builder = Class.forName("com.taltator.addapptr.internal.PlacementBuilder");
        Object instance = builder.getField("INSTANCE").get(null);
        for (Method method : builder.getMethods()) {
            if (method.getName().startsWith("destroy") && method.getParameterCount() == 0) {
                method.invoke(instance);
            }
        }
        Field controller = AATKit.class.getDeclaredField("adController");
        controller.setAccessible(true);
        controller.set(null, null);
    }
}
