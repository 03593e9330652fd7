package com.tappx.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The step rules of a video ad's close and follow-up: blocked attempts, their tracking, and the
 * follow-up actions tried in order.
 */
@RunWith(RobolectricTestRunner.class)
public class AdActionHandlerTest {

    private final List<String> calls = new ArrayList<>();

    private AdActionHandler handler(List<TrackingEvent> sent) {
        AdActionHandler handler = new AdActionHandler(sent::add);
        handler.setActions(new AdActionHandler.AdActions() {
            public boolean runDeferred(Runnable runnable) { return false; }
            public boolean canShowLastFrame() { calls.add("lastFrame"); return false; }
            public boolean canShowEndcard() { calls.add("endcard"); return false; }
            public boolean canShowStore() { calls.add("store"); return true; }
            public void onFinish() { calls.add("finish"); }
            public void onClose() { calls.add("close"); }
            public void onBlocked() { calls.add("blocked"); }
        });
        return handler;
    }

    @Test
    public void closeIsBlockedUpToMaxAttemptsAndTrackedOnce() {
        List<TrackingEvent> sent = new ArrayList<>();
        AdActionHandler handler = handler(sent);
        TrackingRule once = new TrackingRule(TrackingRule.Frequency.ONCE,
                Collections.singletonList(new TrackingEvent("http://127.0.0.1/blocked")));
        AdResponse response = new AdResponse();
        response.setCloseStep(new AdStep(AdStep.Type.VIDEO, new StepRules(true, 2, once)));
        handler.setAdResponse(response);

        handler.closeAd();
        handler.closeAd();
        handler.closeAd();

        assertEquals(Arrays.asList("blocked", "blocked", "close"), calls);
        assertEquals(1, sent.size());
    }

    @Test
    public void followUpStopsAtFirstActionThatSucceeds() {
        AdActionHandler handler = handler(new ArrayList<>());
        AdResponse response = new AdResponse();
        response.setFollowUpStep(new FollowUpStep(AdStep.Type.ENDCARD, null,
                Arrays.asList(AdAction.SHOW_ENDCARD_OR_LAST_FRAME, AdAction.SHOW_STORE, AdAction.CLOSE_AD)));
        handler.setAdResponse(response);

        handler.showFollowUp();

        assertEquals(Arrays.asList("endcard", "lastFrame", "store"), calls);
    }

    @Test
    public void endcardWithoutResponseFinishes() {
        handler(new ArrayList<>()).showEndcard();

        assertEquals(Collections.singletonList("finish"), calls);
    }
}
