package com.tappx.image;

import android.content.Context;

public class AdWebView extends BaseWebView2 {

    public AdWebView(Context context) {
        super(context);
    }
}
