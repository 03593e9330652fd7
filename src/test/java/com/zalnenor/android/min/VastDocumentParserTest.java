/*
 * Parses VAST XML with the JDK's DOM parser and checks what VastDocumentParser puts into the
 * resulting EventReporter. The inline case checks how each part of a complete linear ad lands in
 * its fields. The second case checks which verification trackers are kept. The third gives a
 * wrapper that cannot be followed and checks that the thrown exception carries every Error URL
 * seen on the way.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class VastDocumentParserTest {

    /**
     * A default factory is not namespace aware, and these documents use no namespaces.
     */
    private static Document xml(String s) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void inlineVastBecomesItsAd() throws Exception {
        EventReporter ad = new VastDocumentParser().parse(xml("<VAST version=\"4.1\"><Ad><InLine>"
                + "<AdServingId>srv-1</AdServingId><Impression> http://t/imp </Impression>"
                + "<AdVerifications><Verification vendor=\"v\"><JavaScriptResource apiFramework=\"omid\">http://v/s.js</JavaScriptResource>"
                + "<VerificationParameters>p=1</VerificationParameters></Verification></AdVerifications>"
                + "<Creatives><Creative><Linear skipoffset=\"00:00:05\"><Duration>00:00:15.5</Duration>"
                + "<TrackingEvents><Tracking event=\"start\">http://t/start</Tracking></TrackingEvents>"
                + "<VideoClicks><ClickThrough>http://click</ClickThrough></VideoClicks>"
                + "<MediaFiles><MediaFile type=\"video/mp4\" width=\"640\" height=\"360\">http://m/v.mp4</MediaFile></MediaFiles>"
                + "<Icons><Icon program=\"AdChoices\" width=\"20\" height=\"20\"><StaticResource creativeType=\"image/png\">http://i.png</StaticResource></Icon></Icons>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>"));

        // adId is taken from AdServingId.
        assertEquals("srv-1", ad.adId);
        // The Duration 00:00:15.5 is read with its fraction: 15 s plus 500 ms gives 15500.
        assertEquals(15_500L, ad.duration);
        // The skip offset keeps the attribute's raw text; AdSessionData.applyConfig later turns it
        // into milliseconds against the duration.
        assertEquals("00:00:05", ad.skipOffset);
        assertEquals("http://click", ad.clickUrl);
        // trackers.get(0) holds the MediaFile URL.
        assertEquals("http://m/v.mp4", ad.trackers.get(0).url);
        // The Impression text has spaces around it, so its URL must come out trimmed.
        assertEquals("http://t/imp", ad.eventsByType.get(VastEventType.impression).get(0).getUrl());
        assertEquals("http://t/start", ad.eventsByType.get(VastEventType.start).get(0).getUrl());
        assertEquals("AdChoices", ad.icons.get(0).getProgram());
        assertEquals("http://i.png", ad.icons.get(0).getResource().getUrl());
        // The verification's text is its VerificationParameters, and its first attribute is the
        // apiFramework of the JavaScriptResource.
        assertEquals("p=1", ad.verifications.get(0).text);
        assertEquals("omid", ad.verifications.get(0).attributes.get(0).attrValue);
    }

    @Test
    public void verificationTrackingWithoutAnEventIsSkipped() throws Exception {
        EventReporter ad = new VastDocumentParser().parse(xml("<VAST version=\"4.1\"><Ad><InLine>"
                + "<AdVerifications><Verification vendor=\"v\"><JavaScriptResource apiFramework=\"omid\">http://v/s.js</JavaScriptResource>"
                + "<TrackingEvents><Tracking>http://v/none</Tracking>"
                + "<Tracking event=\"verificationNotExecuted\">http://v/not-run</Tracking></TrackingEvents></Verification></AdVerifications>"
                + "<Creatives><Creative><Linear><Duration>00:00:15</Duration>"
                + "<MediaFiles><MediaFile type=\"video/mp4\" width=\"640\" height=\"360\">http://m/v.mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>"));

        // Of the two Tracking elements only the one with an event attribute is kept; the one
        // without an event is dropped instead of failing the parse.
        assertEquals(1, ad.verifications.get(0).resources.size());
        assertEquals("http://v/not-run", ad.verifications.get(0).resources.get(0).getUrl());
    }

    @Test
    public void wrapperWithoutTagUriFailsWithItsErrorUrls() throws Exception {
        try {
            // A Wrapper has to name the VASTAdTagURI to follow, so one without it must fail with
            // VastValidationException.
            new VastDocumentParser().parse(xml("<VAST version=\"3.0\"><Error>http://e/root</Error>"
                    + "<Ad><Wrapper><Error>http://e/ad</Error></Wrapper></Ad></VAST>"));
            // Reaching this line means nothing was thrown, which fails the test.
            fail();
        } catch (VastValidationException e) {
            // Both the document-level Error and the Ad's own Error must be collected, so every
            // error URL can be reported for the failure.
            assertTrue(e.trackedEvents.contains("http://e/root"));
            assertTrue(e.trackedEvents.contains("http://e/ad"));
        }
    }
}
