/*
 * A successful load passes the infeed view and its preferred height in dp.
 */
package com.soltebex.listener;

import android.view.View;

/**
 * Infeed load results.
 */
public interface MNGInfeedListener {

    void infeedDidLoad(View view, int preferredHeightDP);

    void infeedDidFail(Exception exception);
}
