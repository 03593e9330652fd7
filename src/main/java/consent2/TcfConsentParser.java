/*
 * Public entry point for decoding a TCF consent string. It passes both arguments unchanged to the
 * package-private ConsentParser.parse and returns that method's result or throws its exception.
 */
package consent2;

import tcfdecoder.DecoderOption;
import tcfexceptions.ByteParseException;
import tcfexceptions.UnsupportedVersionException;

public final class TcfConsentParser {

    public static TcfConsentData parse(String encodedTcfConsent, DecoderOption... validations) throws IllegalArgumentException, ByteParseException, UnsupportedVersionException {
        return ConsentParser.parse(encodedTcfConsent, validations);
    }
}
