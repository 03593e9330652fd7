// Stand-in for com.sfbx.appconsentv3.ui.AppConsentSDK (AppConsent CMP SDK): the process-wide SDK instance.
// It is set up on the main thread once the notice's configuration is fetched, which needs the network.
package com.sfbx.appconsentv3.ui

import android.app.ActivityThread
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.sfbx.appconsentv3.AppConsent
import com.sfbx.appconsentv3.ui.model.ACConfiguration

object AppConsentSDK {
    private var instance: AppConsent? = null

    @JvmStatic
    fun isSdkInitialized() = instance != null

    @JvmStatic
    fun getInstance(): AppConsent? = instance

    @JvmStatic
    fun initialize(appKey: String, configuration: ACConfiguration, onReady: (AppConsent) -> Unit) {
        val context: Context = ActivityThread.currentApplication()
        Handler(Looper.getMainLooper()).post {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (connectivity?.activeNetworkInfo?.isConnected == true) {
                AppConsent(context).let {
                    instance = it
                    onReady(it)
                }
            }
        }
    }
}
