package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.HashSet;
import java.util.List;

/**
 * Keeps only the icons whose program passes CollectionUtils.isAllowedBy against the tag's
 * allowed program list and returns a new AdData.
 */
public final class VastIconFilter implements BiMapper<Tags$GetNativeTagResponse, AdData, AdData> {

    @Override
    public final AdData apply(Tags$GetNativeTagResponse response, AdData data) {
        List<String> allowedPrograms = response.getTag().getConfig().getVastIconProgramWhitelistList();
        NativeAdData.Builder builder = new NativeAdData.Builder(data);
        CollectionMapper<Icon> partition = CollectionMapper.fromCollection(data.getIcons());
        // A HashSet drops icons that compare equal.
        builder.targets = new HashSet<>(
                partition
                        .filter(icon -> CollectionUtils.isAllowedBy(icon.getProgram(), allowedPrograms))
                        .items);
        return builder.build();
    }
}
