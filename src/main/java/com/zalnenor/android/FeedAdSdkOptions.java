package com.zalnenor.android;

/**
 * All FeedAdSdkOptions settings are created and applied by the provided
 * {@link com.zalnenor.android.FeedAdSdkOptions.Builder}.
 * <p>
 * Available settings are:
 * <ul style="list-style-type:circle">
 * <li>{@link Builder#setWaitForConsent(boolean)}</li>
 * <li>{@link Builder#setEnableLogging(boolean)}</li>
 * <li>{@link Builder#setAllowLocationDataUsage(boolean)}</li>
 * </ul>
 * Per default,
 * <ul style="list-style-type:circle">
 * <li>waitForConsent is set to <code>FALSE</code></li>
 * <li>enableLogging is set to <code>FALSE</code></li>
 * <li>allowLocationDataUsage is set to <code>FALSE</code></li>
 * </ul>
 * </p>
 */
@SuppressWarnings("WeakerAccess")
public class FeedAdSdkOptions {

    /**
     * All three options default to false when the builder is used without setters.
     */
    public final boolean waitForConsent;
    public final boolean enableLogging;
    public final boolean allowLocationDataUsage;

    private FeedAdSdkOptions(boolean waitForConsent, boolean enableLogging, boolean allowLocationDataUsage) {
        this.waitForConsent = waitForConsent;
        this.enableLogging = enableLogging;
        this.allowLocationDataUsage = allowLocationDataUsage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Created only through newBuilder(); every setter returns the same builder so calls can be
     * chained.
     */
    public static class Builder {
        private boolean waitForConsent;
        private boolean enableLogging;
        private boolean allowLocationDataUsage;

        private Builder() {
            this.waitForConsent = false;
            this.enableLogging = false;
            this.allowLocationDataUsage = false;
        }

        /**
         * Sets whether to enable logging.
         * Default is <code>FALSE</code>.
         *
         * @param enableLogging Whether to enable log messages
         * @return Instance of {@link com.zalnenor.android.FeedAdSdkOptions.Builder} to chain
         * further to {@link com.zalnenor.android.FeedAdSdkOptions.Builder#build()}
         */
        public Builder setEnableLogging(boolean enableLogging) {
            this.enableLogging = enableLogging;
            return this;
        }

        /**
         * Sets whether to wait for consent.
         * Default is <code>FALSE</code>.
         *
         * @param waitForConsent Whether to wait for consent
         * @return Instance of {@link com.zalnenor.android.FeedAdSdkOptions.Builder} to chain
         * further to {@link com.zalnenor.android.FeedAdSdkOptions.Builder#build()}
         */
        public Builder setWaitForConsent(boolean waitForConsent) {
            this.waitForConsent = waitForConsent;
            return this;
        }

        /**
         * Sets whether to allow the SDK to use location information.
         * Default is <code>FALSE</code>.
         *
         * @param allowLocationDataUsage whether to allow the SDK to use location information
         * @return Instance of {@link com.zalnenor.android.FeedAdSdkOptions.Builder} to chain
         * further to {@link com.zalnenor.android.FeedAdSdkOptions.Builder#build()}
         */
        public Builder setAllowLocationDataUsage(boolean allowLocationDataUsage) {
            this.allowLocationDataUsage = allowLocationDataUsage;
            return this;
        }

        /**
         * Each call returns a new immutable snapshot of the current settings.
         */
        public FeedAdSdkOptions build() {
            return new FeedAdSdkOptions(waitForConsent, enableLogging, allowLocationDataUsage);
        }
    }
}
