// Stand-in for Prebid Mobile's ResultCode (outcome of a demand fetch), outside ad SDK.
package org.prebid.mobile;

/**
 * Prebid Mobile's ResultCode has more codes, such as TIMEOUT and NETWORK_ERROR.
 */
public enum ResultCode {
    SUCCESS,
    INVALID_ACCOUNT_ID,
    INVALID_CONFIG_ID,
    NO_BIDS,
    PREBID_SERVER_ERROR
}
