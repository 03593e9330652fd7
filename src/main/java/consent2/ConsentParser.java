/*
 * Decodes a TCF consent string into a TcfConsentData. The string is split on dots, and each piece
 * is decoded from URL-safe Base64 into a BitReader. The version byte read from the first piece
 * picks the V1 or V2 decoder. Only version 2 receives the remaining pieces, and only that branch
 * checks the LAZY option.
 */
package consent2;

import android.os.Build;
import android.util.Base64;

import java.util.EnumSet;

import tcfdecoder.BitReader;
import tcfdecoder.ConsentField;
import tcfdecoder.DecoderOption;
import tcfdecoder.TcfConsentV1;
import tcfdecoder.TcfConsentV2;
import tcfexceptions.ByteParseException;
import tcfexceptions.UnsupportedVersionException;

class ConsentParser {

    /**
     * Maps the URL-safe alphabet back to the standard one before decoding, so "a-b_" becomes
     * "a+b/". No padding is added here.
     */
    private static byte[] decodeUrlSafeBase64(final String value) {
        return Base64.decode(value.replaceAll("-", "+").
                replaceAll("_", "/").getBytes(), Base64.NO_WRAP);
    }

    static BitReader decodeSegment(String segment) {
        byte[] bytes;

        // java.util.Base64 exists only from API 26 (O), so older devices take the android.util
        // path above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bytes = java.util.Base64.getUrlDecoder().decode(segment);
        } else {
            bytes = decodeUrlSafeBase64(segment);
        }

        return new BitReader(bytes);
    }

    public static TcfConsentData parse(String encodedTcfConsent, DecoderOption ... validations) throws IllegalArgumentException, ByteParseException, UnsupportedVersionException {
        var checkEnumList = EnumSet.noneOf(DecoderOption.class);

        for (var v: validations) {
            checkEnumList.add(v);
        }

        // The first piece is always the core segment. For example, "A.B.C" gives core A and extra
        // segments [B, C].
        String[] splitEncryptedConsent = encodedTcfConsent.split("\\.");

        var encodedCoreConsent = decodeSegment(splitEncryptedConsent[0]);

        byte version = encodedCoreConsent.readByte(ConsentField.CORE_VERSION);

        TcfConsentData result;

        switch (version) {
            case 1 -> result =  TcfConsentV1.decode(encodedCoreConsent);
            case 2 -> {
                if (splitEncryptedConsent.length > 1) {
                    // Extra segments keep their order, so array[0] holds the second dot-separated
                    // piece.
                    var array = new BitReader[splitEncryptedConsent.length -1];

                    for (int i = 1; i < splitEncryptedConsent.length; i++) {
                        array[i-1] = decodeSegment(splitEncryptedConsent[i]);
                    }
                    result = TcfConsentV2.decode(encodedCoreConsent, array);
                } else {
                    result = TcfConsentV2.decode(encodedCoreConsent);
                }
                // Without LAZY the result is touched right away instead of on first use
                if (!checkEnumList.contains(DecoderOption.LAZY)) {
                    result.hashCode();
                }
            }
            // Any version other than 1 or 2, such as 3, ends here without a result.
            default -> throw new UnsupportedVersionException("Version " + version + " is unsupported yet");
        }
        return result;
    }

}
