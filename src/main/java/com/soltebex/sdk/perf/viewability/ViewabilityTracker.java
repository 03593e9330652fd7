/*
 * Keeps one Session per ad view in a WeakHashMap, so a view that is unreachable elsewhere loses
 * its session without an explicit stop. A session moves from created to started to finished.
 * startSession only marks one that is not finished, and event records only while it is started and
 * not finished, so events before the start or after the finish are dropped. HTML ads reach this
 * class through prepareHtml or startTracking, which make a blank session only when none exists,
 * while createSession replaces any existing one. All map access goes through methods synchronized
 * on the one shared instance.
 */
package com.soltebex.sdk.perf.viewability;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.madvertise.adsession.media.InteractionType;
import com.iab.omid.library.madvertise.adsession.media.PlayerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The Open Measurement sessions of the rendering SDK's ads, one per ad view: it keeps each
 * session's set-up (measurement script, vendor, verification), its state and the events the ad
 * reports, the friendly obstructions laid over ads, and readies an HTML ad's markup with the
 * measurement script and the ad's viewability info.
 */
public class ViewabilityTracker {

    /**
     * Created when the class loads; every caller shares this instance and its two maps.
     */
    private static final ViewabilityTracker INSTANCE = new ViewabilityTracker();

    public static ViewabilityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The measurement of one ad view.
     */
    public static class Session {
        public final boolean video;
        public final String vendorKey;
        public final String verificationUrl;
        public final String verificationParameters;
        public final String customReferenceData;
        /**
         * Set by startSession unless the session is already finished; events are recorded only
         * while this is true.
         */
        public boolean started;
        /**
         * Once true it stays true: startSession will not restart the session, and event stops
         * recording.
         */
        public boolean finished;
        /**
         * Each recorded event as one text line, for example "start duration=30.0 volume=1.0";
         * entries are only ever appended here.
         */
        public final List<String> events = new ArrayList<>();

        Session(boolean video, String vendorKey, String verificationUrl, String verificationParameters, String customReferenceData) {
            this.video = video;
            this.vendorKey = vendorKey;
            this.verificationUrl = verificationUrl;
            this.verificationParameters = verificationParameters;
            this.customReferenceData = customReferenceData;
        }
    }

    /**
     * Weakly keyed on the ad view: an entry goes on stopTracking, or once the view is otherwise
     * unreachable.
     */
    private final Map<View, Session> sessions = new WeakHashMap<>();
    /**
     * Maps each obstruction view to the ad view it covers. Both are held strongly, so an entry
     * stays until removeObstruction.
     */
    private final Map<View, View> obstructions = new HashMap<>();

    /**
     * @param isVideo         a video ad (its events go to the media events)
     * @param omidScript      the measurement script (empty without one)
     * @param limitedTracking reserved: the session is made the same way
     */
    public synchronized void createSession(View adView, boolean isVideo, String omidScript, String vendorKey, String verificationUrl,
                                           String verificationParameters, String customReferenceData, boolean limitedTracking) {
        // Replaces any session the view already had, so its flags and recorded events start over.
        sessions.put(adView, new Session(isVideo, vendorKey, verificationUrl, verificationParameters, customReferenceData));
    }

    /**
     * Makes a session for an HTML ad's view, if it has none yet.
     */
    public synchronized void registerAdView(View adView) {
        // Unlike createSession, this keeps an existing session as it is, so calling it again after
        // startSession does not reset it.
        if (!sessions.containsKey(adView)) {
            sessions.put(adView, new Session(false, null, null, null, null));
        }
    }

    public synchronized void startSession(View adView) {
        Session session = sessions.get(adView);
        // A finished session cannot be restarted, and an unknown view is ignored.
        if (session != null && !session.finished) {
            session.started = true;
        }
    }

    public synchronized void finishSession(View adView) {
        Session session = sessions.get(adView);
        if (session != null) {
            // started is left as it was; the finished flag alone stops further events.
            session.finished = true;
        }
    }

    /**
     * Starts measuring an HTML ad's view.
     */
    public void startTracking(View adView) {
        // The order matters: the session must exist first, because startSession silently ignores
        // unknown views.
        registerAdView(adView);
        startSession(adView);
    }

    public synchronized void stopTracking(View adView) {
        // After removal the view has no session, so its events are dropped, and a later
        // startTracking begins a fresh, empty session.
        finishSession(adView);
        sessions.remove(adView);
    }

    private synchronized void event(View adView, String event) {
        Session session = sessions.get(adView);
        // Events are dropped silently for an unknown view, before the start and after the finish.
        if (session != null && session.started && !session.finished) {
            session.events.add(event);
        }
    }

    public void loaded(View adView, boolean autoPlay) {
        event(adView, "loaded autoPlay=" + autoPlay);
    }

    public void impressionOccurred(View adView) {
        event(adView, "impression");
    }

    public void start(View adView, float duration, float volume) {
        // Floats print in Java's default form: a duration of 15 and a volume of 0.5 give "start
        // duration=15.0 volume=0.5".
        event(adView, "start duration=" + duration + " volume=" + volume);
    }

    public void firstQuartile(View adView) {
        event(adView, "firstQuartile");
    }

    public void midpoint(View adView) {
        event(adView, "midpoint");
    }

    public void thirdQuartile(View adView) {
        event(adView, "thirdQuartile");
    }

    public void complete(View adView) {
        event(adView, "complete");
    }

    public void pause(View adView) {
        event(adView, "pause");
    }

    public void resume(View adView) {
        event(adView, "resume");
    }

    public void bufferStart(View adView) {
        event(adView, "bufferStart");
    }

    public void bufferFinish(View adView) {
        event(adView, "bufferFinish");
    }

    public void volumeChange(View adView, float volume) {
        event(adView, "volumeChange " + volume);
    }

    public void adUserInteraction(View adView, InteractionType interactionType) {
        // The enum constant's toString becomes part of the event text.
        event(adView, "adUserInteraction " + interactionType);
    }

    public void playerStateChange(View adView, PlayerState playerState) {
        event(adView, "playerStateChange " + playerState);
    }

    /**
     * A view laid over the ad that is part of it (the close button...), so it does not count as
     * hiding the ad.
     */
    public synchronized void addObstruction(View obstruction, View adView) {
        // Each obstruction maps to one ad view, so adding the same obstruction over another ad
        // replaces the first pairing.
        obstructions.put(obstruction, adView);
    }

    public synchronized void removeObstruction(View obstruction) {
        // Removing an obstruction that was never added does nothing.
        obstructions.remove(obstruction);
    }

    /**
     * The HTML to load in the web view: the measurement script and the ad's viewability info (a
     * script, when given) before the ad's markup; the web view's session is made.
     */
    public String prepareHtml(WebView webView, String html, String omidScript, String viewabilityInfo, String adUrl) {
        // The web view gets a session here but is not started; startTracking or startSession must
        // follow before its events are recorded.
        registerAdView(webView);
        StringBuilder prepared = new StringBuilder();
        if (omidScript != null && !omidScript.isEmpty()) {
            // The script is wrapped in a script tag and placed ahead of the ad's markup.
            // viewabilityInfo, by contrast, is appended as given, so it must already carry its own
            // markup.
            prepared.append("<script type=\"text/javascript\">").append(omidScript).append("</script>");
        }
        if (viewabilityInfo != null && !viewabilityInfo.isEmpty()) {
            prepared.append(viewabilityInfo);
        }
        // A null html still yields the prefix alone; with all three inputs null or empty, the
        // result is the empty string.
        prepared.append(html == null ? "" : html);
        return prepared.toString();
    }
}
