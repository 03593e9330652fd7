/*
 * Drives AdapterAdLoader with one adapter factory. It accepts only the test's own Ad type and
 * builds an AdViewConfig whose load fills or fails at once, according to the Ad's flag. Every
 * load, destroy, success and error is appended to events, so the tests compare the exact order of
 * calls across a waterfall. load is given a null context, which this AdViewConfig never touches.
 */
package com.tappx.image;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad waterfall: a failed ad gives way to the next one, and an exhausted waterfall ends in
 * NO_FILL.
 */
public class AdapterAdLoaderTest {

    /**
     * AdData that only carries whether its load should fill.
     */
    private static class Ad extends AdData {
        final boolean fills;

        Ad(boolean fills) {
            this.fills = fills;
        }
    }

    private final List<String> events = new ArrayList<>();

    private AdapterAdLoader loader() {
        // supports() decides which data this factory takes, and here that is only Ad instances.
        AdViewConfig.AdapterFactory factory = new AdViewConfig.AdapterFactory() {
            public boolean supports(AdData data) {
                return data instanceof Ad;
            }

            public AdViewConfig create() {
                return new AdViewConfig() {
                    // Answers at once, inside the call: onLoaded for a filling Ad, onLoadFailed
                    // with NO_FILL otherwise.
                    protected void startLoad(Context context, AdListener listener, AdData data) {
                        events.add("load");
                        if (((Ad) data).fills) listener.onLoaded(this);
                        else listener.onLoadFailed(AdErrorType.NO_FILL);
                    }

                    protected void destroyAd() {
                        events.add("destroy");
                    }

                    public void showAd() {
                    }
                };
            }
        };
        AdapterAdLoader loader = new AdapterAdLoader(List.of(factory));
        loader.setListener(new RewardedAdListenerSource.Listener() {
            public void onAdShown(AdData data) {
            }

            // The loader's success reaches the listener here and is recorded as "ready".
            public void onRewarded(AdData data, AdViewConfig config) {
                events.add("ready");
            }

            public void onAdError(AdErrorType errorType) {
                events.add(errorType.name());
            }

            public void onAdClosed(AdData data) {
            }

            public void onAdClicked(AdData data) {
            }
        });
        return loader;
    }

    @Test
    public void failedAdGivesWayToTheNextAndExhaustedWaterfallEndsInNoFill() {
        // The first Ad fails and its adapter is destroyed, the second fills, and the third is
        // never loaded.
        loader().load(null, new LoadRequest(Arrays.asList(new Ad(false), new Ad(true), new Ad(true))));
        assertEquals(Arrays.asList("load", "destroy", "load", "ready"), events);

        events.clear();
        // A lone failing Ad: once it is destroyed nothing is left, so the listener gets NO_FILL.
        loader().load(null, new LoadRequest(Arrays.asList(new Ad(false))));
        assertEquals(Arrays.asList("load", "destroy", "NO_FILL"), events);
    }
}
