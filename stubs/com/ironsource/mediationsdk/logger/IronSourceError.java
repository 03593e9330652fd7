// Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk.logger): an error with code and text.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    public static final int ERROR_NOT_INITIALIZED = 508;
    public static final int ERROR_NO_FILL = 509;
    public static final int ERROR_ALREADY_LOADING = 510;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
