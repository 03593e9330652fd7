/*
 * Drives InstallReferrerManager end to end with small lambdas for its collaborators, then checks
 * what it writes to SharedPreferences. manager() builds an instance whose store always delivers
 * the referrer "ti=token". Its parser ignores that response and generates a token for
 * "com.example". Its validator records the id it was asked about and returns a fixed answer. The
 * check runs on a background thread, so each test polls the preferences with await before
 * asserting.
 */
package com.tappx.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The install referrer check: the referrer's token is decoded and validated, and the outcome is
 * kept as the stored status.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerManagerTest {
    private static final String STATUS = "tappx_ircrs_6JWOwImDjcHdgisDZRu6";
    private static final String RETRIES = "tappx_ircrs_R0fodKLq5fc9QRuoRQ2A";

    /** The check finishes on a background thread. */
    private static void await(SharedPreferences prefs, String key, int value) throws InterruptedException {
        // Polls every 10 ms for up to five seconds; on timeout it returns quietly, and the
        // assertion that follows then fails.
        long end = System.currentTimeMillis() + 5000;
        while (prefs.getInt(key, -1) != value && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    private static InstallReferrerManager manager(SharedPreferences prefs, boolean valid, AtomicReference<String> checked) {
        Context context = RuntimeEnvironment.getApplication();
        AdCallbackRegistry store = callback -> callback.onLoaded(new ReferrerResponse("ti=token", 1, 2));
        // The response is ignored, so the id that reaches validation is whatever TokenGenerator
        // yields for "com.example"; only its "com.example:" prefix is asserted.
        ResponseParser parser = (response, fromStore) -> new TokenGenerator().generate("com.example");
        ReferrerValidator validator = new ReferrerValidator() {
            @Override
            public boolean isValid(String trackingId) {
                // Records the id so the test can see exactly what reached validation.
                checked.set(trackingId);
                return valid;
            }

            @Override
            public String describe(String trackingId) {
                return trackingId;
            }
        };
        return new InstallReferrerManager(context, () -> true, store, prefs, parser, validator, new Clock(),
                new TokenGenerator());
    }

    @Test
    public void validTokenMarksDoneAndInvalidOneSchedulesRetry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences ok = context.getSharedPreferences("ok", Context.MODE_PRIVATE);
        AtomicReference<String> checked = new AtomicReference<>();
        manager(ok, true, checked).start();
        // 3 (token received) is overwritten by 1 once the decoded token validates.
        await(ok, STATUS, 1);
        assertEquals(1, ok.getInt(STATUS, -1));
        assertTrue(checked.get().startsWith("com.example:"));
        // After a valid token this key is expected to be left unset.
        assertNull(ok.getString("tappx_ircrs_M9WaBS95oJeIBEPuVXGo", null));

        // A separate preferences file keeps the failing run from seeing the first run's status.
        SharedPreferences bad = context.getSharedPreferences("bad", Context.MODE_PRIVATE);
        manager(bad, false, new AtomicReference<>()).start();
        // An invalid token must raise the retry count from its default of 0 to 1, rather than mark
        // the status as done.
        await(bad, RETRIES, 1);
        assertEquals(1, bad.getInt(RETRIES, 0));
    }
}
