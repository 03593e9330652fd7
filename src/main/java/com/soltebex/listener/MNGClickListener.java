/*
 * Takes no arguments, so the ad that was clicked is not passed along.
 */
package com.soltebex.listener;

/**
 * Told when the user clicks an ad.
 */
public interface MNGClickListener {

    void onAdClicked();
}
