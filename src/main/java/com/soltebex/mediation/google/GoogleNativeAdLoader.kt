/*
 * Builds an Ad Manager request from a NativeMediationConfiguration and passes it to
 * AdLoader.loadAd in performLoad. The context comes from GoogleNativeAdHolder, and
 * AdManagerRequestHelper supplies the URL check and the request extras.
 */
package com.soltebex.mediation.google

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.soltebex.mediation.NativeMediationConfiguration

internal class GoogleNativeAdLoader(context: Context) : GoogleNativeAdHolder(context) {
    private fun createAdRequestBuilder(nativeAdMediationConfiguration:NativeMediationConfiguration) : AdManagerAdRequest.Builder {
        val adRequestBuilder = AdManagerAdRequest.Builder()
        // A missing key yields "", which fails validation, so no URL is set.
        val contentUrl = nativeAdMediationConfiguration.serverParameters.getString("contentUrl", "")
        if (AdManagerRequestHelper.isValidContentUrl(contentUrl)) {
            adRequestBuilder.setContentUrl(contentUrl)
        }
        // A valid extras contentUrl is set after the server one, so it is applied last.
        AdManagerRequestHelper.applyRequestExtras(adRequestBuilder,nativeAdMediationConfiguration.mediationExtras,getContext())
        return adRequestBuilder
    }

    override fun performLoad(adLoader: AdLoader, nativeAdMediationConfiguration: NativeMediationConfiguration) {
        adLoader.loadAd(createAdRequestBuilder(nativeAdMediationConfiguration).build())
    }
}
