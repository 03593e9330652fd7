/*
 * The two answers a per-network consent lookup returns: obtained or withheld.
 */
package com.taltator.addapptr

/**
 * Consent for a network that does not read the IAB consent string.
 */
enum class NonIABConsent {
    OBTAINED,
    WITHHELD
}
