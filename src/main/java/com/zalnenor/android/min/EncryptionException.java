/*
 * Checked exception wrapping a cause, whose message is always the same fixed text.
 */
package com.zalnenor.android.min;

public final class EncryptionException extends Exception {
    public EncryptionException(Throwable ex) {
        super(ex);
    }

    @Override
    public String getMessage() {
        return "unable to encrypt message";
    }
}
