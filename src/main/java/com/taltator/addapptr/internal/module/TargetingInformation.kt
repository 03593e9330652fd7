package com.taltator.addapptr.internal.module

/**
 * Keyword and content targeting handed to networks with a request.
 */
internal class TargetingInformation(
    val keywordTargetingMap: Map<String, List<String>>?,
    val contentTargetingUrl: String?,
    val multiContentTargetingUrls: List<String>?
)
