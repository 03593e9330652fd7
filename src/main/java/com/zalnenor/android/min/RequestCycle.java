/*
 * Immutable record of one ad request cycle: placement id, token, native tag response, ad data,
 * size key and request state, exposed through the RequestCycleSource getters. Equality and hashing
 * cover all six fields, so two cycles are equal only when every field is equal, with two nulls
 * counting as equal. placementId is the only field dereferenced without a null check, in both
 * equals and hashCode, so it must be non-null.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

public final class RequestCycle implements RequestCycleSource {

    public final AdData ad;
    public final AdSizeKey adSizeKey;
    public final AdRequestState state;
    public final Tags$GetNativeTagResponse tag;
    public final String token;
    public final String placementId;

    /**
     * Stores the references as given; only placement_id is required to be non-null.
     */
    public RequestCycle(String placement_id, String token, Tags$GetNativeTagResponse get_native_tag_response, AdData ad, AdSizeKey ad_size_key, AdRequestState state) {
        this.placementId = placement_id;
        this.token = token;
        this.tag = get_native_tag_response;
        this.ad = ad;
        this.adSizeKey = ad_size_key;
        this.state = state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, not a subclass, which keeps equals symmetric.
        if (obj != null && RequestCycle.class == obj.getClass()) {
            RequestCycle request_cycle = (RequestCycle) obj;
            // Fields are compared in declaration order, and the first mismatch returns false.
            if (!this.placementId.equals(request_cycle.placementId)) {
                return false;
            }
            String str = this.token;
            if (str != null) {
                if (!str.equals(request_cycle.token)) {
                    return false;
                }
            } else if (request_cycle.token != null) {
                return false;
            }
            Tags$GetNativeTagResponse get_native_tag_response = this.tag;
            if (get_native_tag_response != null) {
                if (!get_native_tag_response.equals(request_cycle.tag)) {
                    return false;
                }
            } else if (request_cycle.tag != null) {
                return false;
            }
            AdData ad = this.ad;
            if (ad != null) {
                if (!ad.equals(request_cycle.ad)) {
                    return false;
                }
            } else if (request_cycle.ad != null) {
                return false;
            }
            AdSizeKey ad_size_key = this.adSizeKey;
            if (ad_size_key != null) {
                if (!ad_size_key.equals(request_cycle.adSizeKey)) {
                    return false;
                }
            } else if (request_cycle.adSizeKey != null) {
                return false;
            }
            // For the last field, the result of the comparison is returned directly instead of
            // going on to a final true.
            AdRequestState ad_request_state = this.state;
            if (ad_request_state != null) {
                return ad_request_state.equals(request_cycle.state);
            }
            if (request_cycle.state != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31, and each null field
        // adds 0. Example: with only placementId set and its hash h, the result is h·31⁵, wrapping
        // on int overflow.
        int result = this.placementId.hashCode() * 31;
        String str = this.token;
        int i = 0;
        int result2 = (result + (str != null ? str.hashCode() : 0)) * 31;
        Tags$GetNativeTagResponse get_native_tag_response = this.tag;
        int result3 = (result2 + (get_native_tag_response != null ? get_native_tag_response.hashCode() : 0)) * 31;
        AdData ad = this.ad;
        int result4 = (result3 + (ad != null ? ad.hashCode() : 0)) * 31;
        AdSizeKey ad_size_key = this.adSizeKey;
        int result5 = (result4 + (ad_size_key != null ? ad_size_key.hashCode() : 0)) * 31;
        AdRequestState ad_request_state = this.state;
        if (ad_request_state != null) {
            i = ad_request_state.hashCode();
        }
        return result5 + i;
    }

    @Override
    public final AdRequestState getState() {
        return this.state;
    }

    @Override
    public final String getToken() {
        return this.token;
    }

    @Override
    public final String getPlacementId() {
        return this.placementId;
    }

    @Override
    public final Tags$GetNativeTagResponse getTagResponse() {
        return this.tag;
    }

    @Override
    public final AdData getAdData() {
        return this.ad;
    }

    @Override
    public final AdSizeKey getSizeKey() {
        return this.adSizeKey;
    }
}
