/*
 * A concrete TrackedWebView built from a Context, adding no behaviour.
 */
package com.tappx.image;

import android.content.Context;

public class AdWebView extends TrackedWebView {

    public AdWebView(Context context) {
        super(context);
    }
}
