// Stand-in for com.sfbx.appconsentv3.ui.listener.OnPresentNoticeListener (AppConsent CMP SDK).
package com.sfbx.appconsentv3.ui.listener

interface OnPresentNoticeListener {
    fun presentConsentError(error: Throwable?)
    fun presentConsentGiven()
}
