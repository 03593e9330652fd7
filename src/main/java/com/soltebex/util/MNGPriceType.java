/*
 * Three constants with no fields or behaviour of their own.
 */
package com.soltebex.util;

/**
 * Whether the app a native ad promotes costs money.
 */
public enum MNGPriceType {
    MNGPriceTypeUnknown,
    MNGPriceTypeFree,
    MNGPriceTypePayable
}
