// Stand-in for Improve Digital's full-screen ad activity, outside ad SDK: the host an ad shows in;
// showCountdown puts a countdown label over the ad at the given gravity.
package com.azerion.improvedigital.sdk.fullscreenad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adcontext.AdContext;

public class AdsActivity extends Activity implements AdContext {
    private TextView countdown;

    public void showCountdown(int gravity) {
        if (countdown == null) {
            countdown = new TextView(this);
            addContentView(countdown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }
        ((FrameLayout.LayoutParams) countdown.getLayoutParams()).gravity = gravity;
        countdown.setVisibility(android.view.View.VISIBLE);
    }
}
