package com.tappx.image;

/**
 * Base of the holders that carry parsed items.
 */
public abstract class ItemHolder {
}
