package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;

/**
 * An event informing us of a blocked verbose vast tag
 */
public final class BlockedVastTagEvent extends TrackingEvent {

    /**
     * The vast tag to report
     */
    public final URI verboseVastUri;

    /**
     * @param placementId          the current placementId
     * @param creativeId the current request id
     * @param tagResponse          the tag response field
     * @param verboseVastUri          the uri to the problematic vast tag
     */
    public BlockedVastTagEvent(@NonNull final String placementId,
                               @NonNull final String creativeId,
                               @NonNull final Tags$GetNativeTagResponse tagResponse,
                               @NonNull final URI verboseVastUri) {
        // create the base event
        super(placementId, creativeId, tagResponse, null, 0, 0);

        // store the vast uri
        this.verboseVastUri = verboseVastUri;
    }

    /**
     * Base fields are filled first, then the class and URL are set on top.
     */
    @Override
    public final void addEvent(@NonNull final Models$NativeEvent.NativeEventBuilder eventBuilder) {
        // fill the base
        super.addEvent(eventBuilder);

        // set the klass to the "verbose_vast_tag_blocked" value
        eventBuilder.setKlass("verbose_vast_tag_blocked");

        // fill the original url
        eventBuilder.setOriginalUrl(this.verboseVastUri.toString());
    }

    /**
     * This event never contributes warnings; the returned list is immutable.
     */
    @Override
    public final Collection<String> getImpressionUrls() {
        // there are no additional warnings
        return Collections.emptyList();
    }
}
