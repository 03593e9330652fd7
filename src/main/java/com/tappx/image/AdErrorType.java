/*
 * Seven ad failure categories; the inline loader reports every load failure as UNSPECIFIED.
 */
package com.tappx.image;

public enum AdErrorType {
    NO_FILL,
    SERVER_ERROR,
    DEVELOPER_ERROR,
    INTERNAL_ERROR,
    TIMEOUT,
    NETWORK_ERROR,
    UNSPECIFIED
}
