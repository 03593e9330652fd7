/*
 * Three plain constants, passed to the AdSessionConfiguration constructor, which rejects null.
 */
package com.iab.omid.library.yoc.adsession;

/**
 * Who reports the impression of a measured ad.
 */
public enum Owner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
