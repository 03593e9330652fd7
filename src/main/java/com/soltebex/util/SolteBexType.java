/*
 * Names the five ad formats an adapter can be asked to supply.
 */
package com.soltebex.util;

/**
 * The kind of ad an adapter is asked for.
 */
public enum SolteBexType {
    SolteBexTypeBanner,
    SolteBexTypeInterstitial,
    SolteBexTypeNative,
    SolteBexTypeInfeed,
    SolteBexTypeVideo
}
