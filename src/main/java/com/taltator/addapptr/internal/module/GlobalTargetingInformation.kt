/*
 * Process-wide holders without locking; every field starts null and is replaced as a whole.
 */
package com.taltator.addapptr.internal.module

/**
 * Targeting that applies to every placement: what the app set and the keywords the server rules
 * sent.
 */
internal object GlobalTargetingInformation {
    var keywordTargetingMap: Map<String, List<String>>? = null
    var contentTargetingUrl: String? = null
    var multiContentTargetingUrls: List<String>? = null
    var keywordTargetingFromServer: Map<String, List<String>>? = null
}
