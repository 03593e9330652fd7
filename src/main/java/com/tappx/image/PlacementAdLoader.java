/*
 * Turns an ad format into a placement and a size, asks AdRequestFactory for a ServerRequest, marks
 * it as background priority with the VAST macro as its tag, and gives it to AdRequestHandler. The
 * handler's success result is cast to a LoadedAd and its creative is taken out; both reach
 * LoadCallback.onLoaded together as an AdResult. A missing ad, a missing creative or a handler
 * error all end in LoadCallback.onError.
 */
package com.tappx.image;

import com.tappx.sdk.android.AdFormat;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxBanner;

/**
 * Builds a background-priority request for a placement and format, then reports a usable response
 * or an error through LoadCallback.
 */
public class PlacementAdLoader {
    private final AdRequestHandler loader;
    private final AdRequestFactory builder;

    public PlacementAdLoader(AdRequestHandler loader, AdRequestFactory builder) {
        this.loader = loader;
        this.builder = builder;
    }

    private Placement toPlacement(AdFormat format) {
        // Every format other than REWARDED and INTERSTITIAL is requested as a banner placement.
        switch (format) {
            case REWARDED:
                return Placement.REWARDED_VIDEO;
            case INTERSTITIAL:
                return Placement.INTERSTITIAL;
            default:
                return Placement.BANNER;
        }
    }

    public interface LoadCallback {
        void onLoaded(AdResult result);

        void onError();
    }

    public void load(String placementId, AdFormat format, AdRequest request, String vastMacro, final LoadCallback callback) {
        // Example: MRECT gives placement BANNER and a size built from BANNER_300x250's width and
        // height, while INTERSTITIAL gives placement INTERSTITIAL and a null size.
        ServerRequest tappxRequest = builder.build(placementId, toPlacement(format), sizeFor(format), request);
        // Background priority lets this request yield to the others, as ServerRequest describes.
        tappxRequest.setPriority(ServerRequest.Priority.BACKGROUND);
        // The VAST macro travels on the request as its tag.
        tappxRequest.setTag(vastMacro);

        loader.loadFromResponse(tappxRequest, new SuccessCallback() {
            // Not an override of the callback type; it is reached only through onSuccess below.
            public void onResponse(LoadedAd tappxAd) {
                // A null response and a response without a creative both fail through onError.
                // onLoaded always receives a non-null creative.
                if (tappxAd == null) {
                    callback.onError();
                    return;
                }

                // getCreative is read once, and the same value is both checked and passed into
                // AdResult.
                AdCreative creative = tappxAd.getCreative();
                if (creative == null) {
                    callback.onError();
                    return;
                }
                callback.onLoaded(new AdResult(tappxAd, creative));
            }

            @Override
            public void onSuccess(Object response) {
                // The cast assumes the handler delivers a LoadedAd for this request.
                onResponse((LoadedAd) response);
            }
        }, new ResultCallback<AdRequestHandler.ErrorType>() {
            @Override
            public void onResult(AdRequestHandler.ErrorType errorType) {
                // The error type is dropped, so callers get only onError.
                callback.onError();
            }
        });
    }

    /**
     * Returns width and height joined by "x" for the three fixed banner sizes. Any other format,
     * including interstitial and rewarded, gets null.
     */
    private String sizeFor(AdFormat format) {
        String size = null;
        switch (format) {
            case BANNER_50:
                size = TappxBanner.AdSize.BANNER_320x50.getWidth() + "x" + TappxBanner.AdSize.BANNER_320x50.getHeight();
                break;
            case MRECT:
                size = TappxBanner.AdSize.BANNER_300x250.getWidth() + "x" + TappxBanner.AdSize.BANNER_300x250.getHeight();
                break;
            case BANNER_90:
                size = TappxBanner.AdSize.BANNER_728x90.getWidth() + "x" + TappxBanner.AdSize.BANNER_728x90.getHeight();
                break;
        }
        return size;
    }

    /**
     * Dispatches through the listener held by the given result, on the calling thread; load itself
     * never calls this.
     */
    protected void notifyReady(final AdResult result) {
        result.getListener().dispatch();
    }
}
