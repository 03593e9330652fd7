/*
 * Expands a URL template into a URI in four stages. Literal placeholders from the tag config go
 * first. Then each bracketed macro whose provider returns a value becomes that value, UTF-8
 * URL-encoded. Any bracketed token still left is filled according to the encoding mode. Last, the
 * result is checked and rewritten with the sanitizer's patterns. The two factories build resolvers
 * with different macro sets, one for event trackers and one for request URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlMacroResolver implements UrlResolver {
    public final Map<String, String> placeholders;
    public final UrlMacro[] resolvers;

    public UrlMacroResolver(final Map<String, String> placeholders, UrlMacro... resolvers) {
        this.placeholders = placeholders;
        this.resolvers = resolvers;
    }

    /**
     * Tracker placeholders come from the tag config, or from an empty map when there is no tag
     * response. The reason value exists only for verification-failure events. Missing settings
     * give false to both regulation macros and null to the consent macro.
     */
    public static UrlMacroResolver fromEvent(final AdResponse error, ValueProvider<String> init, ValueProvider<String> bufferedAmountProvider) {
        return new UrlMacroResolver(
                Checks.mapOrDefault(error.getTagResponse(), tagResponse -> tagResponse.getTag().getConfig().getVastTrackerPlaceholdersMap(), new HashMap<>()),
                new ErrorCodeParam(error.getSkipOffset()),
                new PlayheadField(error.getDurationSeconds()),
                new CacheBustingParam(),
                new AssetUriParameter(error.getDestinationUri()),
                new TimestampParam(), new BundleIdParam(init), new AppBundleField(init),
                new AdvertisingIdField(bufferedAmountProvider), new AdvertisingIdHeader(bufferedAmountProvider), new AdServingIdParam(error.getTitle()),
                new BreakPositionParameter(error.getPlacementContext()),
                new UniversalAdIdentifier(error.getTrackers()),
                new ReasonParameter(error instanceof VerificationFailedEvent ? Integer.valueOf(((VerificationFailedEvent)error).sequence) : null),
                new GdprParam(Checks.mapOrDefault(error.getSettings(), AdRequestState::isAvailable, false)),
                new RegulationsValue(Checks.mapOrDefault(error.getSettings(), AdRequestState::isAvailable, false)),
                new GdprConsentParameter(error.getSettings() != null ? error.getSettings().getPlacementId() : null)
        );
    }

    /**
     * Request URLs use the request placeholder map and a smaller macro set with no event values
     * such as playhead or error code. settings.get() is read separately for each of the three
     * settings-based macros.
     */
    public static UrlMacroResolver fromResponse(final Tags$GetNativeTagResponse response, ValueProvider<String> init, ValueProvider<String> bufferedAmountProvider, ValueProvider<AdRequestState> settings) {
        return new UrlMacroResolver(
                response.getTag().getConfig().getVastRequestPlaceholdersMap(),
                new CacheBustingParam(),
                new TimestampParam(), new BundleIdParam(init), new AppBundleField(init),
                new AdvertisingIdField(bufferedAmountProvider), new AdvertisingIdHeader(bufferedAmountProvider),
                new BreakPositionParameter(response.getTrackingConfig().getPlacementContext()),
                new GdprParam(Checks.mapOrDefault(settings.get(), AdRequestState::isAvailable, false)),
                new RegulationsValue(Checks.mapOrDefault(settings.get(), AdRequestState::isAvailable, false)),
                new GdprConsentParameter(settings.get() != null ? settings.get().getPlacementId() : null),
                new OmidPartnerInfo(), new ApiFrameworksField()
        );
    }

    @Override
    public final URI resolve(String input, EncodingMode encodingMode) throws URISyntaxException {
        String afterPlaceholders = input;

        // Plain literal replacement in map iteration order, so whether a value containing another
        // key gets replaced again depends on that order.
        for (final Map.Entry<String, String> entry: placeholders.entrySet())
        {
            afterPlaceholders = afterPlaceholders.replace(entry.getKey(), entry.getValue());
        }

        String replaced = afterPlaceholders;
        // Macros run in constructor order. A macro that returns null is skipped, so its token
        // survives to the fallback step below.
        for (UrlMacro macro: resolvers) {
            final String newValue = macro.getValue();
            if (newValue != null) {

                // The name is put into the regex unquoted and is read as a pattern; a name made
                // only of letters matches just its literal bracketed token.
                final Pattern pattern = Pattern.compile("\\[" + macro.getName()+ "]");
                final Matcher matcher = pattern.matcher(replaced);

                try
                {
                    // URL encoding turns $ and \ into percent escapes, so replaceAll does not read
                    // the value as a group reference.
                    replaced = matcher.replaceAll(URLEncoder.encode(newValue, "utf-8"));
                }
                catch (UnsupportedEncodingException ignore)
                {
                    //nop
                }
            }
        }

        // The reluctant match finds [X] and [Y] separately in a[X]b[Y] rather than one span across
        // both. Empty brackets are never matched because .+ needs a character.
        final Pattern pattern = Pattern.compile("(\\[.+?])");
        final Matcher matcher = pattern.matcher(replaced);

        final StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            final String group = matcher.group(1);
            String replacement = "";
            // any other mode leaves the macro empty
            switch (encodingMode.ordinal()) {
                // The switch uses ordinals, so reordering EncodingMode's constants changes this
                // mapping. Ordinal 0 keeps the leftover token, encoded, so [X] becomes %5BX%5D.
                case 0:
                    try
                    {
                        replacement = URLEncoder.encode(group, "utf-8");
                    }
                    catch (UnsupportedEncodingException ignore)
                    {
                        //nop
                    }
                    break;
                // Ordinals 2 and 3 put fixed numeric fillers in place of the token.
                case 2:
                    replacement = "-1";
                    break;
                case 3:
                    replacement = "-2";
                    break;
            }
            matcher.appendReplacement(sb, replacement);
        }

        // Copies the text after the last token; without it that tail would be lost.
        matcher.appendTail(sb);
        final String uri = sb.toString();

        // The missing-host check runs on the fully expanded string, before trimming and the
        // rewrite table.
        if (UriSanitizer.missingHostPattern.matcher(uri).matches()) {
            throw new URISyntaxException(uri, "missing hostname");
        }

        String trimmedInput = uri.trim().trim();
        // Each pair is a regex and its replacement, applied in table order to the trimmed text.
        for (final String[] pair: UriSanitizer.replacements) {
            trimmedInput = trimmedInput.replaceAll(pair[0], pair[1]);
        }

        // An empty string is rejected here because new URI would accept it as an empty relative
        // reference.
        if (trimmedInput.length() == 0) {
            throw new URISyntaxException(trimmedInput, "cannot be empty");
        }

        return new URI(trimmedInput);
    }
}
