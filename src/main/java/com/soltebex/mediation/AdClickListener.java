/*
 * Contract with a single callback that reports a click on an ad.
 */
package com.soltebex.mediation;

public interface AdClickListener {
        void onAdClicked();
    }
