/*
 * Bundles a VastGenerator, a host URL and a key as a TappxVastGeneratorRequestInitializer; all
 * three are final and set once by the package-private constructor.
 */
package com.tappx.image;

import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequestInitializer;

/**
 * The generator, host URL and app key that a VAST URL request starts from.
 */
class VastRequestInitializer implements TappxVastGeneratorRequestInitializer {
    private final VastGenerator generator;
    private final String hostUrl;
    private final String tappxKey;

    /**
     * Stores the arguments as given, with no null or format check.
     */
    VastRequestInitializer(VastGenerator generator, String hostUrl, String tappxKey) {
        this.generator = generator;
        this.hostUrl = hostUrl;
        this.tappxKey = tappxKey;
    }
}
