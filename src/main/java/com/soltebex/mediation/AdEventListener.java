/*
 * Adds a failure callback, carrying the exception, to ad click reporting.
 */
package com.soltebex.mediation;

public interface AdEventListener extends AdClickListener {
        void onFailure(Exception exception);
    }
