/*
 * Chooses one playable asset from an ad response's media files and records an AssetError for each
 * rejected file. pickMediaFile passes the files through checks for size and URL, MIME type and
 * VPAID rules, the allow and block lists, and the bitrate cap. It then resolves the remaining
 * URLs, sorts by media type, bitrate and area, and takes the first. The tag's scalable and
 * aspect-ratio settings then override the chosen file's own flags. The error list is filled as a
 * side effect of filtering and is returned with the result.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * picks the media file to show from the media files of an ad response
 */
public final class MediaFilePicker implements AssetValidation {

    /**
     * Builds a URL resolver from the response; it is applied once per pickMediaFile call.
     */
    public final Mapper<Tags$GetNativeTagResponse, UrlResolver> converter;

    /**
     * A file's MIME type is lowercased before it is looked up in these lists, so entries must be
     * lowercase to match.
     */
    public static final List<String> VIDEO_TYPES = Arrays.asList(
            "video/mp4", "video/3gpp", "video/mp2t",
            "video/webm", "video/matroska"
    );

    public static final List<String> IMAGE_TYPES = Arrays.asList(
            "image/png", "image/jpg", "image/jpeg", "image/gif", "image/webp", "img/bmp",
            "img/png", "img/jpg", "img/jpeg", "img/gif", "img/webp", "img/bmp"
    );

    public static final List<String> HTML_TYPES = Collections.singletonList(
            "text/html"
    );

    public static final List<String> SCRIPT_TYPES = Collections.singletonList(
            "application/javascript"
    );

    public MediaFilePicker(Mapper<Tags$GetNativeTagResponse, UrlResolver> converter) {
        this.converter = converter;
    }

    /**
     * Returns a ValidationResult whose asset is null when no file survives. The one errors list is
     * shared by every filter lambda and by createMediaFile, so it gathers every rejection reason.
     */
    public final ValidationResult pickMediaFile(NativeAdContext nativeAd) {
        Models$Tag tag = nativeAd.getResponse().getTag();
        Models$TagConfig config = tag.getConfig();

        // Each pair maps a tag setting to a boolean: its first constant forces true, its second
        // forces false, and any other value keeps the file's own flag.
        EnumPair<Scalable> scalablePair = new EnumPair<>(
                Scalable.ScalableOn, Scalable.ScalableOff);
        EnumPair<MaintainAspectRatio> arPair = new EnumPair<>(
                MaintainAspectRatio.MaintainAspectRatioOn, MaintainAspectRatio.MaintainAspectRatioOff);
        // Reads the same tag.getScalable() value as scalablePair: ScalableResponsive turns
        // responsive on, and ScalableOff turns it off.
        EnumPair<Scalable> goodiesPair = new EnumPair<>(
                Scalable.ScalableResponsive, Scalable.ScalableOff);
        UrlResolver resolver = converter.apply(nativeAd.getResponse());
        ArrayList<AssetError> errors = new ArrayList<>();
        // createMediaFile returns null when the URL cannot be resolved, and the last filter drops
        // those nulls before sorting.
        CollectionMapper<AdTagInfo> partition = CollectionMapper
                .of(nativeAd.adInfo.getMediaFiles())
                // size check
                .filter(asset -> checkSize(errors, asset))
                // media type check
                .filter(mediaFile -> checkVpaid(nativeAd, errors, mediaFile))
                // url lists check
                .filter(mediaFile -> checkVastRequestLists(config, errors, mediaFile))
                // max bitrate check
                .filter(mediaFile -> checkBitrate(nativeAd, errors, mediaFile))
                .map(mediaFile -> createMediaFile(nativeAd, resolver, errors, mediaFile))
                .filter(CollectionUtils::isNonNull);
        // Sort keys in priority order: type weight ascending, then bitrate descending, then pixel
        // area descending. Example: mp4 files at 800 and 1200 pick the 1200 one, and any mp4 beats
        // any image whatever its bitrate.
        AdTagInfo mediaFile = partition
                .sortedBy(mediaTypeOrder(), bitrateOrder(), areaOrder())
                .first();
        if (mediaFile!=null) {
            boolean maintainAr = arPair.choose(mediaFile.isMaintainAspectRatio(), tag.getMaintainAspectRatio());
            boolean responsive = goodiesPair.choose(mediaFile.isResponsive(), tag.getScalable());
            // A responsive result always makes scalable true. Example: tag ScalableResponsive
            // gives responsive true and scalable true. Tag ScalableOff makes both pairs answer
            // false, so both flags are false.
            boolean scalable = responsive || scalablePair.choose(mediaFile.isScalable(), tag.getScalable());

            // Rebuilt because the three flags are replaced; every other field is copied from the
            // chosen asset.
            mediaFile = new ImmutableAsset(mediaFile.getUri(), mediaFile.getOriginalUrl(),
                    mediaFile.getMimeType(),
                    mediaFile.getWidth(), mediaFile.getHeight(),
                    mediaFile.getBitrate(), scalable,
                    maintainAr, responsive,
                    mediaFile.getApiFramework());
        }
        return new ValidationResult(mediaFile, errors);
    }

    /**
     * Rejects non-positive width or height first, as INVALID_SIZE with detail such as "0x480".
     * Only files with a valid size are then checked for a null or empty URL, which is reported as
     * URI_SYNTAX.
     */
    private boolean checkSize(ArrayList<AssetError> errors, MediaFile mediaFile) {
        boolean valid = mediaFile.width > 0 && mediaFile.height > 0;
        if (!valid) {
            errors.add(new AssetError(ErrorReason.INVALID_SIZE, mediaFile,
                    String.format(Locale.ENGLISH, "%dx%d", mediaFile.width, mediaFile.height)));
        } else if (mediaFile.url==null || mediaFile.url.length()==0) {
            errors.add(new AssetError(ErrorReason.URI_SYNTAX, mediaFile,
                    "no media URL"));
            valid = false;
        }
        return valid;
    }

    private boolean checkVpaid(NativeAdContext response, ArrayList<AssetError> errors, MediaFile mediaFile) {
        return checkMediaType(response.getResponse(), mediaFile, errors);
    }

    private boolean checkVastRequestLists(Models$TagConfig config, ArrayList<AssetError> errors, MediaFile mediaFile) {
        return checkVastRequest(config, errors, mediaFile);
    }

    /**
     * The cap is the response's getMaxBitrate value.
     */
    private boolean checkBitrate(NativeAdContext response, ArrayList<AssetError> errors, MediaFile mediaFile) {
        return checkBitrateLimit(mediaFile, response.getResponse().getMaxBitrate(), errors);
    }

    /**
     * Resolves the URL with an encoding mode derived from the tag's unknown-macro list and keeps
     * the raw url next to the resolved URI. On URISyntaxException it records URI_SYNTAX with the
     * exception message and returns null.
     */
    private AdTagInfo createMediaFile(NativeAdContext nativeAd, UrlResolver resolver,
                                      ArrayList<AssetError> errors, MediaFile obj) {
        AdTagInfo retObj = null;
        try {
            retObj = new ImmutableAsset(
                    resolver.resolve(obj.url,
                            EncodingMode.fromMacros(nativeAd.getResponse().getTag().getConfig().getUnknownMacros())),
                    obj.url, obj.mimeType, obj.width, obj.height,
                    obj.bitrate, obj.scalable, obj.maintainAspectRatio, obj.responsive,
                    obj.apiFramework);
        } catch (URISyntaxException e) {
            errors.add(new AssetError(
                    ErrorReason.URI_SYNTAX, obj, e.getMessage()));
        }
        return retObj;
    }

    /**
     * A lower weight sorts first: video 1, script 2, HTML 3, image 4, anything else 900. The MIME
     * type is lowercased, so a null type throws here.
     */
    public static Comparator<AdTagInfo> mediaTypeOrder() {
        Mapper<AdTagInfo, Integer> weight = (obj) -> {
            int weightValue;
            String mimeType = obj.getMimeType().toLowerCase();
            if (VIDEO_TYPES.contains(mimeType)) {
                weightValue = 1;
            } else if (SCRIPT_TYPES.contains(mimeType)) {
                weightValue = 2;
            } else if (HTML_TYPES.contains(mimeType)) {
                weightValue = 3;
            } else if (IMAGE_TYPES.contains(mimeType)) {
                weightValue = 4;
            } else {
                // mime type not supported
                weightValue = 900;
            }
            return weightValue;
        };
        return (o1, o2) -> weight.apply(o1).compareTo(weight.apply(o2));
    }

    /**
     * Negating the comparison puts the larger width times height first.
     */
    public static Comparator<AdTagInfo> areaOrder() {
        Mapper<AdTagInfo, Integer> weight = (obj) -> obj.getWidth() * obj.getHeight();
        return (o1, o2) -> weight.apply(o1).compareTo(weight.apply(o2)) * -1;
    }

    /**
     * Higher bitrate first. Example: 1200 against 800 gives compareTo 1, negated to -1, so the
     * 1200 file sorts ahead.
     */
    public static Comparator<AdTagInfo> bitrateOrder() {
        return (o1, o2) -> Integer.valueOf(o1.getBitrate()).compareTo(
                Integer.valueOf(o2.getBitrate())) * -1;
    }

    public static boolean checkVastRequest(Models$TagConfig config, ArrayList<AssetError> errors,
                                           MediaFile mediaFile) {
        // The URL passes only when isAllowedBy accepts it for the allow list and isAbsentIn
        // accepts it for the block list.
        boolean allowed = CollectionUtils.isAllowedBy(mediaFile.url, config.getVastRequestWhitelistList()) &&
                        CollectionUtils.isAbsentIn(mediaFile.url, config.getVastRequestBlacklistList());
        // A rejected file is recorded as BLOCKED with no detail text.
        if (!allowed) {
            errors.add(new AssetError(ErrorReason.BLOCKED, mediaFile, null));
        }
        return allowed;
    }

    /**
     * A null or empty type is NOT_SUPPORTED. application/javascript passes only when the tag
     * allows VPAID and apiFramework is exactly "VPAID" (case-sensitive). Video, image and HTML
     * types pass, and any other type is NOT_SUPPORTED with the lowercased type as detail.
     */
    public static boolean checkMediaType(Tags$GetNativeTagResponse response, MediaFile mediaType,
                                         ArrayList<AssetError> errors){
        final boolean isValid;
        String mimeType = mediaType.mimeType;
        if (mimeType==null || mimeType.length()==0) {
            isValid = false;
            errors.add(new AssetError(ErrorReason.NOT_SUPPORTED, mediaType, "empty media type"));
        } else {
            mimeType = mimeType.toLowerCase();
            if (SCRIPT_TYPES.contains(mimeType)) {
                Models$Tag tag = response.getTag();
                if (tag.getVpaidAllowed()) {
                    if ("VPAID".equals(mediaType.apiFramework)) {
                        isValid = true;
                    } else {
                        isValid = false;
                        mediaType.toString();
                        errors.add(new AssetError(ErrorReason.VPAID_INVALID, mediaType,
                                mediaType.apiFramework));
                    }
                } else {
                    isValid = false;
                    errors.add(new AssetError(ErrorReason.VPAID_NOT_ALLOWED, mediaType, null));
                }
            } else if (VIDEO_TYPES.contains(mimeType) || IMAGE_TYPES.contains(mimeType) ||
                    HTML_TYPES.contains(mimeType)) {
                isValid = true;
            } else {
                isValid = false;
                Logger.logDebug("MediaFilePicker", "unsupported media type: " + mediaType);
                errors.add(new AssetError(ErrorReason.NOT_SUPPORTED, mediaType, mimeType));
            }
        }
        return isValid;
    }

    /**
     * Caps video types only; images, HTML and scripts pass at any bitrate, and a bitrate equal to
     * the cap passes. Example: 2500 with cap 2000 records BITRATE with detail "2500 > 2000". A
     * null mimeType throws at toLowerCase.
     */
    public static boolean checkBitrateLimit(MediaFile mediaFile, int maxBitrate,
                                            ArrayList<AssetError> errors) {
        boolean valid;
        String mimeType = mediaFile.mimeType.toLowerCase();
        if (VIDEO_TYPES.contains(mimeType) && mediaFile.bitrate > maxBitrate) {
            Logger.logWarning("MediaFilePicker", "invalid bitrate: " + mediaFile);
            valid = false;
            errors.add(new AssetError(ErrorReason.BITRATE, mediaFile,
                    String.format(Locale.ENGLISH, "%d > %d", mediaFile.bitrate, maxBitrate)));
        } else valid = true;
        return valid;
    }
}
