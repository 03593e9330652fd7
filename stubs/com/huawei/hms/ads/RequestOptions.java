// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads): privacy settings sent with every ad request.
package com.huawei.hms.ads;

/**
 * Only consent, non-personalized and child-protection settings are kept here; Huawei's
 * RequestOptions also carries others, such as an under-age tag and an ad content classification.
 */
public final class RequestOptions {

    private final String consent;
    private final Integer nonPersonalizedAd;
    private final Integer tagForChildProtection;

    private RequestOptions(Builder builder) {
        this.consent = builder.consent;
        this.nonPersonalizedAd = builder.nonPersonalizedAd;
        this.tagForChildProtection = builder.tagForChildProtection;
    }

    public String getConsent() {
        return consent;
    }

    /** 1 = non-personalized ads only, 0 = personalized allowed, null = unset. */
    public Integer getNonPersonalizedAd() {
        return nonPersonalizedAd;
    }

    /** 1 = child-directed, 0 = not, null = unset. */
    public Integer getTagForChildProtection() {
        return tagForChildProtection;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.consent = consent;
        builder.nonPersonalizedAd = nonPersonalizedAd;
        builder.tagForChildProtection = tagForChildProtection;
        return builder;
    }

    public static final class Builder {
        private String consent;
        private Integer nonPersonalizedAd;
        private Integer tagForChildProtection;

        public Builder setConsent(String consent) {
            this.consent = consent;
            return this;
        }

        public Builder setNonPersonalizedAd(Integer nonPersonalizedAd) {
            this.nonPersonalizedAd = nonPersonalizedAd;
            return this;
        }

        public Builder setTagForChildProtection(Integer tagForChildProtection) {
            this.tagForChildProtection = tagForChildProtection;
            return this;
        }

        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
