/*
 * A Qt application base that adds nothing to QtApplication's own startup.
 */
package com.ixmeno;

import org.qtproject.qt5.android.bindings.QtApplication;

public class GameApplicationCommon extends QtApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();
    }
}
