/*
 * Keeps the adapter list it is given by reference, without copying it.
 */
package com.tappx.image;

import java.util.List;

/**
 * The ad requester over its adapters, tried in the list's order.
 */
public class AdRequesterImpl implements AdRequester {
    private final List adapters;

    public AdRequesterImpl(List adapters) {
        this.adapters = adapters;
    }
}
