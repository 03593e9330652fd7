/*
 * Base checked exception for VAST failures; each subclass supplies its VAST error code. getMessage
 * builds "ClassName: message", then a "caused by" line when a cause exists, then the code line;
 * for example, code 3 ends with "VAST ERROR CODE: 3". trackedEvents starts empty.
 */
package com.zalnenor.android.min;

import java.util.HashSet;

public abstract class VastException extends Exception {

    public final HashSet<String> trackedEvents;
    public String errorDetail;

    public VastException(String errorDetail) {
        this(errorDetail, null);
    }


    public VastException(String errorDetail, Throwable reason) {
        super(errorDetail, reason);
        trackedEvents = new HashSet<>();
    }

    @Override
    public final String getMessage() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append(": ").append(super.getMessage());
        if (getCause()!=null){
            sb.append("\ncaused by: ").append(getCause().toString());
        }
        sb.append("\nVAST ERROR CODE: ").append(getVastErrorCode());
        return sb.toString();
    }

    public abstract int getVastErrorCode();


}
