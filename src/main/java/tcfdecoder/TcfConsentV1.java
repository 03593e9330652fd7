/*
 * Decodes a version 1 consent segment into purpose and vendor IdSets with BitReader and returns
 * them through TcfConsentData. Purposes are a fixed 24-bit field. Vendors follow the encoding bit,
 * either as a maxVendorId-bit field or as a range section.
 */
package tcfdecoder;

import consent2.TcfConsentData;

/**
 * A version 1 consent string, decoded at once from its single segment.
 */
public final class TcfConsentV1 implements TcfConsentData {
    private final IdSet purposesConsent;
    private final IdSet vendorConsent;

    private TcfConsentV1(IdSet purposesConsent, IdSet vendorConsent) {
        this.purposesConsent = purposesConsent;
        this.vendorConsent = vendorConsent;
    }

    public static TcfConsentV1 decode(BitReader reader) {
        IdSet purposes = reader.readBitField(ConsentField.V1_PURPOSES_ALLOWED.offset, ConsentField.V1_PURPOSES_ALLOWED.length);
        int maxVendorId = reader.readInt(ConsentField.V1_MAX_VENDOR_ID);
        // The vendor section starts right after the one-bit encoding type, at bit 173.
        int offset = ConsentField.V1_ENCODING_TYPE.offset + ConsentField.V1_ENCODING_TYPE.length;
        IdSet vendors;
        if (reader.readInt(ConsentField.V1_ENCODING_TYPE) == 0) {
            vendors = reader.readBitField(offset, maxVendorId);
        } else {
            // Range encoding: the listed vendors have the opposite of the default consent.
            boolean defaultConsent = reader.readBit(offset);
            int entries = reader.readInt(offset + 1, 12);
            // Skips the default-consent bit and the 12-bit entry count.
            offset += 13;
            vendors = new IdSet();
            if (defaultConsent) {
                // E.g. default true with maxVendorId 5 starts at {1..5}, and an entry for id 2
                // leaves {1, 3, 4, 5}.
                vendors.addRange(1, maxVendorId);
            }
            for (int i = 0; i < entries; i++) {
                boolean isRange = reader.readBit(offset);
                int first = reader.readInt(offset + 1, 16);
                int last = isRange ? reader.readInt(offset + 17, 16) : first;
                // A single id takes 1 + 16 bits, a range 1 + 16 + 16.
                offset += isRange ? 33 : 17;
                for (int id = first; id <= last; id++) {
                    if (defaultConsent) {
                        vendors.remove(id);
                    } else {
                        vendors.add(id);
                    }
                }
            }
        }
        return new TcfConsentV1(purposes, vendors);
    }

    @Override
    public IdSet getVendorConsent() {
        return vendorConsent;
    }

    @Override
    public IdSet getPurposesConsent() {
        return purposesConsent;
    }
}
