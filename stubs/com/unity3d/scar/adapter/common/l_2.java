// Stand-in for Unity's SCAR thread helper, outside ad SDK: a() runs the task on the main thread,
// after the current call returns.
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class l_2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private l_2() {
    }

    public static void a(Runnable task) {
        MAIN.post(task);
    }
}
