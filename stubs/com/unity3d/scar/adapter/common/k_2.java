// Stand-in for Unity's SCAR adapter base, outside ad SDK: keeps the signals collector a subclass sets
// (a), the loaded full-screen ads by ad unit id (b) and the handler it is made with (d), which it
// passes on to every load; subclasses load banners (c), interstitials (e) and rewarded ads (f).
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import scarad.ScarAdMetadata;

public abstract class k_2 {
    protected Object a;
    public final Map<String, Object> b = new ConcurrentHashMap<>();
    protected final d_2<m_2> d;

    protected k_2(d_2<m_2> d) {
        this.d = d;
    }

    public abstract void c(Context context, RelativeLayout adServerWrapper, ScarAdMetadata adConfig, int width,
            int height, g_2 listener);

    public abstract void e(Context context, ScarAdMetadata adConfig, h_2 listener);

    public abstract void f(Context context, ScarAdMetadata adConfig, i_2 listener);
}
