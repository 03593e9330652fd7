/*
 * Three plain constants; MNGGenderUnknown is the value MNGPreference starts with.
 */
package com.soltebex.util;

/**
 * The user's gender as the app gives it for targeting.
 */
public enum MNGGender {
    MNGGenderUnknown,
    MNGGenderMale,
    MNGGenderFemale
}
