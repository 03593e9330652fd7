package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.List;

/**
 * Native tracking event for a verification that did not run. It is built with the
 * verificationNotExecuted type and only those resources of the element that carry that tag. It
 * marks the native event with the verification-failed error reason.
 */
public final class VerificationFailedEvent extends NativeEventTracker {

    public final int sequence;

    public VerificationFailedEvent(
            String requestId,
            String contentId,
            Tags$GetNativeTagResponse adTag,
            ElementNode element,
            int sequence) {
        super(
                requestId,
                adTag,
                VastEventType.verificationNotExecuted,
                filterNotExecuted(element),
                null,
                0L,
                0L,
                contentId);
        this.sequence = sequence;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder adTag) {
        super.addEvent(adTag);
        // Set after the base fills the builder, so this reason replaces any error reason the base
        // set.
        adTag.setErrorReason(ErrorReason.ErrorReasonVerificationFailed);
    }

    /**
     * Keeps only resources tagged verificationNotExecuted; an element with no such resources
     * yields an empty list.
     */
    public static List<AdResource> filterNotExecuted(ElementNode node) {
        CollectionMapper<AdResource> mapper = CollectionMapper.of(node.resources);
        mapper = mapper.filter(
                resource -> {
                    return resource.getTag() == VastEventType.verificationNotExecuted;
                });
        return mapper.items;
    }
}
