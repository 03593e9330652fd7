/*
 * Single-method interface; each implementation decides the id format it extracts.
 */
package com.tappx.image;

/**
 * Extracts the encoded tracking id from an install referrer; null when it holds none.
 */
public interface ResponseParser {
    String parse(ReferrerResponse response, boolean fromStore);
}
