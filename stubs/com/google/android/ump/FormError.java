// Stand-in for com.google.android.ump.FormError (Google's User Messaging Platform SDK).
package com.google.android.ump;

public final class FormError {

    public static final class ErrorCode {
        /**
         * UMP also defines other codes, such as INTERNAL_ERROR and TIME_OUT.
         */
        public static final int INTERNET_ERROR = 2;
        public static final int INVALID_OPERATION = 3;

        private ErrorCode() {
        }
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
