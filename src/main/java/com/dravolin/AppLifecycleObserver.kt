package com.dravolin

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dravolin.helper.Logger
import com.dravolin.worker.NetworkWorker

/**
 * When the app goes to the background, schedules the upload of the collected locations for when
 * a network is there.
 */
internal class AppLifecycleObserver(private val context: Context) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        Logger.debug("Lifecycle", "App in background - upload scheduled")
        val request = OneTimeWorkRequest.Builder(NetworkWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("dravolin-upload", ExistingWorkPolicy.KEEP, request)
    }
}
