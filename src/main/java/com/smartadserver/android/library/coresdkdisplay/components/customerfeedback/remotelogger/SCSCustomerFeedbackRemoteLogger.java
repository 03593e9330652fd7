package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger;

import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node.SCSLogNode;

import java.util.List;

/**
 * Interface for remote logger : for sending remote logs (customer feedback, bypass filters and settings)
 */

public interface SCSCustomerFeedbackRemoteLogger {

    /**
     * Log an event
     *
     * @param eventName event name
     * @param nodes    list of extra LogNode
     */
    void log(String eventName, List<? extends SCSLogNode> nodes);

    /**
     * Set the end point for the logger
     *
     * @param endpointUrl endpoint
     */
    void setLoggerEndPoint(String endpointUrl);

}
