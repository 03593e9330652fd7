// Stand-in for the Qt engine's Java binding org.qtproject.qt5.android.bindings.QtActivity: the
// Activity that loads the engine's native library named by the activity's meta-data
// "android.app.lib_name" and starts the engine once the activity is created.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class QtActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // Only the library named by android.app.lib_name is loaded in this stub, while Qt's
            // loader also loads the Qt libraries its meta-data lists.
            System.loadLibrary(info.metaData.getString("android.app.lib_name"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // The engine starts its session once the activity has finished creating.
        new Handler(Looper.getMainLooper()).post(QtActivity::startApplication);
    }

    private static native void startApplication();
}
