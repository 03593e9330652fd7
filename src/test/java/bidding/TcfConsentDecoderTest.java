/*
 * Feeds fixed TC strings to the decoder and parser. A well-formed v2 string is checked id by id
 * for purposes and vendors, and two malformed ones are checked for how each failure reaches the
 * caller.
 */
package bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import consent2.TcfConsentData;
import consent2.TcfConsentParser;
import tcfexceptions.UnsupportedVersionException;

@RunWith(RobolectricTestRunner.class)
public class TcfConsentDecoderTest {

    @Test
    public void v2StringIsParsedIntoPurposeAndVendorConsents() {
        // Purposes 1 and 3, vendors 2 and 6 of 8 (bit field).
        TcfConsentData data = TcfConsentDecoder.instance.parse("CAAAAAAAAAAAAAKABAAAABCAAKAAAAAAAAAAAEEQ");

        assertTrue(data.getPurposesConsent().contains(1));
        // The false checks make sure only the encoded ids are present, not everything between
        // them.
        assertFalse(data.getPurposesConsent().contains(2));
        assertTrue(data.getPurposesConsent().contains(3));
        assertTrue(data.getVendorConsent().contains(2));
        assertTrue(data.getVendorConsent().contains(6));
        assertFalse(data.getVendorConsent().contains(3));
    }

    @Test
    public void badStringsReachTheErrorPath() {
        // Called on TcfConsentParser directly, the version error escapes as an exception whose
        // message is matched exactly.
        UnsupportedVersionException e = assertThrows(UnsupportedVersionException.class,
                () -> TcfConsentParser.parse("DAAAAAAA"));
        assertEquals("Version 3 is unsupported yet", e.getMessage());
        // A v2 core segment cut short fails while parsing, and the decoder answers null.
        assertNull(TcfConsentDecoder.instance.parse("CAAAAAAAAAAAAA"));
    }
}
