/*
 * isValid may throw, so callers must handle a failure apart from a false result.
 */
package com.tappx.image;

/**
 * Checks a decoded tracking id, and describes it for the log.
 */
public interface ReferrerValidator {
    boolean isValid(String trackingId) throws Exception;

    String describe(String trackingId);
}
