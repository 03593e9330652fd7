package com.tappx.image;

/**
 * Adds nothing to AdData; it works as a marker type.
 */
public abstract class AdSource extends AdData {
    // Intentionally left empty
}
