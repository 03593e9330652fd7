/*
 * Records who answered the consent question and how; MISSING_ANSWER stands for no usable record.
 */
package com.tappx.image;

/**
 * The consent answer on record and who gave it.
 */
public enum ConsentAnswer {
    MISSING_ANSWER, GRANTED_USER, DENIED_USER, GRANTED_DEVELOPER, DENIED_DEVELOPER;

    /**
     * null and unknown names map to MISSING_ANSWER.
     */
    public static ConsentAnswer fromString(String value) {
        if (value == null) {
            return MISSING_ANSWER;
        }
        // valueOf needs the exact constant name, so a lowercase name such as granted_user also
        // maps to MISSING_ANSWER.
        try {
            return ConsentAnswer.valueOf(value);
        } catch (Exception e) {
            return MISSING_ANSWER;
        }
    }
}
