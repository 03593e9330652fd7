// Stand-in for the Qt engine's Java binding org.qtproject.qt5.android.bindings.QtApplication:
// the Application class the engine's apps extend. The app needs only an Application.
package org.qtproject.qt5.android.bindings;

import android.app.Application;

/**
 * Empty in this stub, unlike Qt's QtApplication, which forwards lifecycle calls to the engine.
 */
public class QtApplication extends Application
{
}
