package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.HashMap;

/**
 * Takes the header overrides map from a native tag response's config and returns it as a new
 * mutable HashMap; an argument of any other type fails with ClassCastException.
 */
public final class HeaderOverridesMapper implements Mapper {

    @Override
    public final Object apply(Object t) {
        Tags$GetNativeTagResponse response = (Tags$GetNativeTagResponse) t;
        return new HashMap<>(
                response.getTag().getConfig().getHeaderOverridesMap()
                );
    }
}
