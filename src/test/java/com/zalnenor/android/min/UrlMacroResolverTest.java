/*
 * Checks how UrlMacroResolver fills a URL template. Literal keys from its map are replaced,
 * ERRORCODE and BREAKPOSITION come from the parameters it was given, and any other bracketed macro
 * follows the UnknownMacros mode.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;

import java.net.URISyntaxException;
import java.util.Collections;

import org.junit.Test;

public class UrlMacroResolverTest {

    private final UrlMacroResolver resolver = new UrlMacroResolver(
            Collections.singletonMap("%%HOST%%", "track.test"),
            new ErrorCodeParam(405),
            new BreakPositionParameter(PlacementContext2.PlacementContextPreRoll));

    private static final String TEMPLATE = "https://%%HOST%%/e?code=[ERRORCODE]&pos=[BREAKPOSITION]&x=[OTHER]";

    @Test
    public void knownMacrosAreFilledAndUnknownOnesFollowTheTagConfig() throws URISyntaxException {
        // Pre-roll is written as 1. Encode keeps the unknown macro with its brackets
        // percent-encoded, Remove leaves the value empty, and SendUnknown puts -1 in its place.
        assertEquals("https://track.test/e?code=405&pos=1&x=%5BOTHER%5D",
                resolver.resolve(TEMPLATE, EncodingMode.fromMacros(UnknownMacros.UnknownMacrosEncode)).toString());
        assertEquals("https://track.test/e?code=405&pos=1&x=",
                resolver.resolve(TEMPLATE, EncodingMode.fromMacros(UnknownMacros.UnknownMacrosRemove)).toString());
        assertEquals("https://track.test/e?code=405&pos=1&x=-1",
                resolver.resolve(TEMPLATE, EncodingMode.fromMacros(UnknownMacros.UnknownMacrosSendUnknown)).toString());
    }

    @Test(expected = URISyntaxException.class)
    public void aTemplateWhoseHostCameOutEmptyIsRejected() throws URISyntaxException {
        new UrlMacroResolver(Collections.singletonMap("[HOST]", "")).resolve("https://[HOST]/e", EncodingMode.ENCODE);
    }
}
