// Stand-in for com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy (SourcePoint CMP SDK).
package com.sourcepoint.cmplibrary.creation.delegate

import android.app.Activity
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.SpConsentLibImpl
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

class ConsentLibDelegate {
    var activity: Activity? = null
    var spClient: SpClient? = null
    var spConfig: SpConfig? = null
}

fun spConsentLibLazy(block: ConsentLibDelegate.() -> Unit): Lazy<SpConsentLib> = lazy {
    val delegate = ConsentLibDelegate().apply(block)
    SpConsentLibImpl(
        checkNotNull(delegate.activity) { "activity not set" },
        checkNotNull(delegate.spClient) { "spClient not set" },
        checkNotNull(delegate.spConfig) { "spConfig not set" }
    )
}
