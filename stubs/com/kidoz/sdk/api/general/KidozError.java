// Stand-in for the Kidoz SDK (com.kidoz.sdk.api.general): an error with code and text.
package com.kidoz.sdk.api.general;

public class KidozError {

    public static final int NO_FILL = 1;
    public static final int NOT_READY = 2;

    private final int errorCode;
    private final String message;

    public KidozError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
