/*
 * Loads native tags as a RequestHandler, passing every constructor argument except the response
 * transform on to the superclass. It adds two optional hooks around the superclass flow.
 * processResponse runs each received tag response through responseTransform when one is set.
 * applyFilters passes the superclass's filtered ad through adTransform when that field is
 * non-null.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.core.FeedAdLifecycleManager;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Map;

public final class NativeTagLoader extends RequestHandler {

    /** The function to transform the received response before we use it */
    public final Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> responseTransform;

    /** the function to transform the generated ad */
    public final Mapper<AdData, AdData> adTransform;

    /**
     * responseTransform may be null, and the constructor sets adTransform to null, so neither hook
     * has to be supplied.
     */
    public NativeTagLoader(@NonNull final Context appContext,
                           @NonNull final Consumer<NativeAdContext> onSuccess,
                           @NonNull final Consumer<TagResult> onError,
                           @NonNull final BiMapper<Tags$GetNativeTagResponse, TagRequest, VastSource> adCreatorFactory,
                           @NonNull final FeedAdLifecycleManager.SessionSupplier sessionSupplier,
                           @NonNull final AppInfoProvider appInfoProvider,
                           @NonNull final AdType adType,
                           @NonNull final Mapper<String, Map<String, String>> eventDecorator,
                           @NonNull final EncodedClientToken clientToken,
                           @NonNull final ValueProvider<RequestOptions> requestOptions,
                           @NonNull final Consumer<AdResponse> eventEmitter,
                           @NonNull final ValueProvider<FeedAdSdkOptions> sdkOptions,
                           @Nullable final Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> responseTransform) {
        // The superclass expects the arguments in a different order than this constructor:
        // eventEmitter moves ahead of appInfoProvider and clientToken moves after requestOptions,
        // so keep both lists aligned when adding parameters.
        super(appContext, onSuccess, onError, adCreatorFactory, sessionSupplier, eventEmitter,
                appInfoProvider, adType, eventDecorator, requestOptions, clientToken, sdkOptions);

        // store the instance members
        this.responseTransform = responseTransform;

        // there is no ad transform
        this.adTransform = null;
    }

    @Override
    public final Tags$GetNativeTagResponse processResponse(
            @NonNull final Tags$GetNativeTagResponse response) {

        // With no transform the response is used exactly as received; otherwise whatever the
        // transform returns replaces it.
        if (this.responseTransform != null) {
            // apply the transformation
            return this.responseTransform.apply(response);
        }

        // no transformation, return the originally received response
        return response;
    }

    /**
     * Superclass filtering runs first, so an ad transform only ever sees the already filtered ad,
     * never the raw initial data.
     */
    @Override
    public final AdData applyFilters(@NonNull final TagRequest request,
                                @NonNull final AdData initialData,
                                @NonNull final Tags$GetNativeTagResponse tagResponse) {
        // build the initial data
        final AdData ad = super.applyFilters(request, initialData, tagResponse);

        if (this.adTransform != null) {
            return this.adTransform.apply(ad);
        }

        return ad;
    }
}
