/*
 * Plain constants with no fields or behaviour of their own.
 */
package com.soltebex.util;

/**
 * What a native ad promotes: an app to install or content.
 */
public enum MNGDisplayType {
    MNGDisplayTypeAppInstall,
    MNGDisplayTypeContent
}
