/*
 * Gives each test a fresh AATKit bound to a local rules server. The constructor wipes AATKit's
 * static state, starts the server on one rules file and publishes its URL through the
 * aatkit.rulesUrl system property. It can also build a resumed activity. The one-argument
 * constructor goes on to call start, while the two-argument form leaves init to tests that need
 * their own configuration. close undoes the same steps, and waitFor is the shared polling loop
 * that pumps the main looper while rules and ads load on other threads.
 */
package com.taltator.addapptr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.soltebex.SolteBexFactory;
import com.taltator.addapptr.internal.PlacementBuilder;
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper;
import com.taltator.addapptr.internal.ad.networkhelpers.IronSourceHelper;
import com.taltator.addapptr.internal.ad.networkhelpers.KidozHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import rulesserver.RulesServer;

/**
 * AATKit started anew against the stand-in rules server serving one rules file of the test
 * resources, with a resumed activity; closing it stops both. The tests' one set-up of AATKit.
 */
public final class TestAATKit implements AutoCloseable {
    public final RulesServer server;
    /** A created activity, or null where the test brings its own. */
    public final Activity activity;

    /** Started on the rules file, a resource named relative to this class. */
    public TestAATKit(String rulesResource) throws Exception {
        // The name resolves relative to this class's package, so a bare name like placements.json
        // is found beside it in the test resources.
        this(rules(TestAATKit.class, rulesResource), true);
        start(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
    }

    /**
     * AATKit reset, the rules file served and, if asked, an activity created; AATKit itself is
     * started by {@link #start} or by the test.
     */
    public TestAATKit(Path rulesFile, boolean withActivity) throws Exception {
        // Reset runs first, so state left by an earlier test that failed midway cannot carry into
        // the new AATKit.
        reset();
        server = new RulesServer(rulesFile);
        // Set here, before any start call, so the URL is already in place whenever AATKit is
        // started.
        System.setProperty("aatkit.rulesUrl", server.getUrl());
        // Robolectric's setup() takes the activity through create, start and resume, so it is
        // already resumed here.
        activity = withActivity ? Robolectric.buildActivity(Activity.class).setup().get() : null;
    }

    /** The test resource named relative to the class, as a file. */
    public static Path rules(Class<?> owner, String resource) throws Exception {
        // getResource returns null for a name it cannot find, so a wrong resource name fails right
        // here with a NullPointerException.
        return Paths.get(owner.getResource(resource).toURI());
    }

    /** Starts AATKit with the configuration and resumes the activity. */
    public void start(AATKitConfiguration configuration) {
        AATKit.init(configuration);
        AATKit.onActivityResume(activity);
    }

    @Override
    public void close() throws Exception {
        reset();
        server.close();
        // The property is cleared last, so a later test that never sets it cannot reach this
        // closed server's URL.
        System.clearProperty("aatkit.rulesUrl");
    }

    /**
     * Runs the main looper until the condition holds; the rules arrive from another thread.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 s of wall-clock time, not looper time. idle() runs only tasks already
        // due, so this loop never moves delayed tasks forward.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep leaves time, between looper passes, for the threads that fetch
                // rules and load ads.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * AATKit is a process-wide singleton: each test starts it anew, without the placements of the
     * test before; and the helpers that take one network key per process (and the SolteBex SDK
     * its app id) forget theirs.
     */
    public static void reset() throws Exception {
        // Destroys the placements the builder still holds, so none of them carries over into the
        // next AATKit.
        PlacementBuilder.INSTANCE.destroy();
        clear(AATKit.class, "adController");
        clear(KidozHelper.class, "adIdPartAreUsed");
        clear(IronSourceHelper.class, "initializedAppKey");
        clear(BluestackHelper.class, "appIdInUse");
        clear(SolteBexFactory.class, "appId");
    }

    private static void clear(Class<?> owner, String staticField) throws Exception {
        Field field = owner.getDeclaredField(staticField);
        field.setAccessible(true);
        // A null instance sets the static field, so each name passed to clear must be a static
        // field of that class.
        field.set(null, null);
    }
}
