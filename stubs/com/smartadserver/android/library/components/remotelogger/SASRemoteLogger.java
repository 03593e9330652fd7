// Stand-in for the SmartAdServer display SDK's remote logger, outside ad SDK: it sends nothing (so
// it needs no end point) and keeps each log it is given, its event name and nodes.
package com.smartadserver.android.library.components.remotelogger;

import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger.SCSCustomerFeedbackRemoteLogger;
import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node.SCSLogNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SASRemoteLogger implements SCSCustomerFeedbackRemoteLogger {
    private static final SASRemoteLogger SHARED = new SASRemoteLogger();

    /** One log: its event name and nodes. */
    public static final class Log {
        public final String eventName;
        public final List<SCSLogNode> nodes;

        Log(String eventName, List<SCSLogNode> nodes) {
            this.eventName = eventName;
            this.nodes = nodes;
        }
    }

    private final List<Log> logs = new ArrayList<>();

    public static SASRemoteLogger getSharedInstance() {
        return SHARED;
    }

    @Override
    public synchronized void log(String eventName, List<? extends SCSLogNode> nodes) {
        logs.add(new Log(eventName, Collections.unmodifiableList(new ArrayList<SCSLogNode>(nodes))));
    }

    @Override
    public void setLoggerEndPoint(String endpointUrl) {
    }

    /** The logs kept so far, oldest first. */
    public synchronized List<Log> getLogs() {
        return new ArrayList<>(logs);
    }
}
