/*
 * Tests ConsentManager with a real ConsentStorage on a test SharedPreferences file, a ConsentApi
 * given per test as a lambda, and a reporter that records each answer and completes with whatever
 * reportSucceeds holds at that moment. One test follows a granted answer through the
 * pending-report flag. The other two call init with a callback and check that a denial, or a grant
 * whose consent screen cannot start, still runs it.
 */
package com.tappx.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The consent record: an answer is reported once until the report goes through, and the consent
 * service's refusal, or a consent screen that can't start, ends the consent check so queued work
 * runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConsentStorage storage =
            new ConsentStorage(context.getSharedPreferences("consent-test", Context.MODE_PRIVATE));
    /**
     * Every answer handed to the reporter, in order, whether its report succeeded or not.
     */
    private final List<ConsentAnswer> reported = new ArrayList<>();
    /**
     * Starts false, so the report made by the first grant fails and leaves the answer pending.
     */
    private boolean reportSucceeds;

    private ConsentManager manager(ConsentApi api, PausableRunQueue queue) {
        // The seconds argument is ignored, and the callback runs at once, inside the reporting
        // call.
        return new ConsentManager(storage, api, queue, (answer, seconds, callback) -> {
            reported.add(answer);
            callback.onComplete(reportSucceeds);
        });
    }

    @Test
    public void answerIsReportedUntilTheReportGoesThrough() {
        ConsentManager manager = manager(ConsentApi.Callback::onDenied, new PausableRunQueue());

        manager.grantByUser();
        assertTrue(storage.isPendingReport());
        reportSucceeds = true;
        // Reports again, this time succeeding, which clears the pending flag.
        manager.reportAnswer();
        assertFalse(storage.isPendingReport());
        // The same answer again changes nothing and reports nothing.
        manager.grantByUser();

        // Two reports: the failed one from the grant and the successful reportAnswer. The repeated
        // grant adds none.
        assertEquals(List.of(ConsentAnswer.GRANTED_USER, ConsentAnswer.GRANTED_USER), reported);
        assertEquals(ConsentAnswer.GRANTED_USER, manager.getState().answer);
    }

    @Test
    public void refusedConsentRunsTheQueuedCallback() {
        PausableRunQueue queue = new PausableRunQueue();
        boolean[] ran = {false};
        // The API denies, so init has to end and run the callback instead of waiting for an
        // answer.
        manager(ConsentApi.Callback::onDenied, queue).init(context, () -> ran[0] = true);

        assertTrue(ran[0]);
        // The denial is stored as granted = false.
        assertEquals(Boolean.FALSE, storage.getGranted());
    }

    @Test
    public void grantedConsentWhoseScreenCannotStartRunsTheQueuedCallback() {
        PausableRunQueue queue = new PausableRunQueue();
        boolean[] ran = {false};
        // A context on which starting any activity throws ActivityNotFoundException.
        Context app = new ContextWrapper(context) {
            @Override
            public void startActivity(Intent intent) {
                throw new ActivityNotFoundException();
            }
        };
        // The API grants with a token, which leads the manager to start its consent screen. The
        // throw from that start must still end with the callback run.
        manager(callback -> callback.onGranted("consent-token", null), queue).init(app, () -> ran[0] = true);

        assertTrue(ran[0]);
    }
}
