package com.soltebex.mediation

import android.os.Bundle
import com.soltebex.nativead.NativeAdPreference

/**
 * Represents the configuration needed to mediate native ad requests from a third-party network (e.g., Google Ad Manager).
 *
 * This class aggregates server-side parameters, mediation-specific extras, and native ad presentation preferences.
 *
 * @property nativeAdPreference Preferences related to native ad presentation (e.g., AdChoices placement).
 * @param serverParameters A bundle of raw server parameters provided by the mediation network.
 * @param mediationExtras Extra data bundled from the SDK request, such as targeting or context-specific values.
 */
internal class NativeMediationConfiguration(
    serverParameters: Bundle,
    mediationExtras: Bundle, // Ex: contentUrl
    val nativeAdPreference: NativeAdPreference
) : MediationConfiguration(serverParameters, mediationExtras)
