/*
 * Banner callbacks: the loaded view, a failure exception, or a click.
 */
package com.soltebex.listener;

import android.view.View;

public interface CriteoBannerListener {

    void bannerCriteoDidLoad(View view);

    void bannerCriteoDidFail(Exception exception);

    void bannerCriteoDidClicked();
}
