package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.core.FeedAdLifecycleManager;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Factory producing one native tag loader per request, wiring in shared lifecycle services at
 * creation time.
 */
public final class RequestCoordinator extends RequestHandlerFactory {

    /** The builder used to build the ad instance */
    public final BiMapper<Tags$GetNativeTagResponse, RequestHandler.TagRequest, VastSource> adFactory;

    /** The processor applied to the response */
    public final Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> tagTransform;

    /** The context used to create the handlers */
    public final Context context3;

    /** The current ad type configuration */
    public final AdType config;

    /** the supplier to retrieve the request options */
    public final ValueProvider<RequestOptions> requestOptions;

    /** the provider for the sdk options */
    public final ValueProvider<FeedAdSdkOptions> sdkOptions;

    /**
     * Create new request coordinator factory instance
     *
     * @param context        the context to use when creating all handlers
     * @param momResponse    the ad type configuration
     * @param request        the factory building the ad instances
     * @param metadata       the processor applied to the response
     * @param optionProvider the provider for the request options
     * @param queue          the request queue to use
     * @param sdkOptions     the provider for the sdk options
     */
    public RequestCoordinator(@NonNull final Context context,
                              @NonNull final AdType momResponse,
                              @NonNull final VastStreamFactory request,
                              @NonNull final Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> metadata,
                              @NonNull final ValueProvider<RequestOptions> optionProvider,
                              @NonNull final AdRequestQueue queue,
                              @NonNull final ValueProvider<FeedAdSdkOptions> sdkOptions) {
        // create the factory
        super(context, momResponse, optionProvider, request, queue);

        // store the members
        this.context3 = context;
        this.config = momResponse;
        this.adFactory = request;
        this.tagTransform = metadata;
        this.requestOptions = optionProvider;
        this.sdkOptions = sdkOptions;
    }

    /**
     * Lifecycle services are read from the manager singleton on every call, so each handler gets
     * whatever instances are current then.
     */
    @NonNull
    @Override
    public final RequestHandler create(@NonNull final Consumer<NativeAdContext> adResultMapper,
                                       @NonNull final Consumer<TagResult> refreshHandler) {
        // return the new native tag loader instance
        return new NativeTagLoader(
                this.context3,
                adResultMapper,
                refreshHandler,
                this.adFactory,
                FeedAdLifecycleManager.getInstance().sessionSupplier,
                FeedAdLifecycleManager.getInstance().bindingHelper,
                this.config,
                FeedAdLifecycleManager.getInstance().eventQueue::mergeParameters,
                FeedAdLifecycleManager.getInstance().controller,
                this.requestOptions,
                eventSink,
                this.sdkOptions,
                this.tagTransform);
    }
}
