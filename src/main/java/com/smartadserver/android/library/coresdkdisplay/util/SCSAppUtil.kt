/*
 * Gives the SDK the app's name, package, version and framework, all read from one context kept for
 * the process. Other code reaches that context through appContext, which stays null until
 * getSharedInstance has first been called.
 */
package com.smartadserver.android.library.coresdkdisplay.util

import android.content.Context

/**
 * App metadata read from the app's context, shared by the SDK.
 */
class SCSAppUtil private constructor(context: Context) : SCSAppUtilInterface {

    /**
     * The frameworks an app may be built with.
     */
    enum class AppFramework { NATIVE }

    /**
     * The application context is kept so the process-wide instance does not hold on to an
     * activity; when it is null, the given context is used.
     */
    internal val context: Context = context.applicationContext ?: context

    override fun getAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    override fun getPackageName(): String = context.packageName

    override fun getAppVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    override fun getAppFramework(): AppFramework = AppFramework.NATIVE

    companion object {
        @Volatile
        private var sharedInstance: SCSAppUtil? = null

        /**
         * The shared instance, made from the first context given.
         */
        @JvmStatic
        fun getSharedInstance(context: Context): SCSAppUtil =
            sharedInstance ?: synchronized(this) {
                // Checked again under the lock, so two threads racing on first use still build one
                // instance.
                sharedInstance ?: SCSAppUtil(context).also { sharedInstance = it }
            }

        /**
         * The app's context, once the shared instance exists.
         */
        internal val appContext: Context? get() = sharedInstance?.context
    }
}
