/*
 * An immutable value holder for one reading of the consent record. All fields are public and
 * final, so an instance never changes after construction.
 */
package com.tappx.image;

/**
 * Snapshot of the stored consent: whether the consent service granted a token, the answer, the
 * token, extra data, the vendor name and when the answer was given (seconds).
 */
public final class ConsentState {
    /**
     * Boxed so it can be null while the consent service has not answered, matching
     * ConsentStorage.getGranted.
     */
    public final Boolean granted;
    public final ConsentAnswer answer;
    public final String token;
    public final String extraData;
    public final String vendorName;
    /**
     * Seconds, matching ConsentStorage's creation time rather than milliseconds.
     */
    public final long creationTime;

    public ConsentState(Boolean granted, ConsentAnswer answer, String token, String extraData, String vendorName,
                        long creationTime) {
        this.granted = granted;
        this.answer = answer;
        this.token = token;
        this.extraData = extraData;
        this.vendorName = vendorName;
        this.creationTime = creationTime;
    }
}
