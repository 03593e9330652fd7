/*
 * Holds the bit readers of a version 2 TC string and turns the core segment's purpose and vendor
 * consent fields into IdSets on first access, caching each one. decode only stores its arguments,
 * so no bits are read until a getter, equals or hashCode runs.
 */
package tcfdecoder;

import java.util.Objects;

import consent2.TcfConsentData;

/**
 * A version 2 TC string. Its fields are decoded from the core segment when first read, so a
 * malformed segment throws there; hashCode reads them all.
 */
public final class TcfConsentV2 implements TcfConsentData {
    private final BitReader core;
    private final BitReader[] segments;
    /**
     * Null until the first getPurposesConsent call; vendorConsent below follows the same pattern.
     */
    private IdSet purposesConsent;
    private IdSet vendorConsent;

    private TcfConsentV2(BitReader core, BitReader[] segments) {
        this.core = core;
        this.segments = segments;
    }

    /**
     * The optional segments (disclosed vendors, publisher purposes) are kept in string order.
     */
    public static TcfConsentV2 decode(BitReader core, BitReader... segments) {
        return new TcfConsentV2(core, segments);
    }

    @Override
    public IdSet getPurposesConsent() {
        if (purposesConsent == null) {
            purposesConsent = core.readBitField(ConsentField.V2_PURPOSES_CONSENT.offset, ConsentField.V2_PURPOSES_CONSENT.length);
        }
        return purposesConsent;
    }

    @Override
    public IdSet getVendorConsent() {
        if (vendorConsent == null) {
            int offset = ConsentField.V2_VENDOR_CONSENT.offset;
            // The field starts with a 16-bit highest vendor id and a 1-bit flag that chooses
            // between a bit field and a list of ranges.
            int maxVendorId = core.readInt(offset, 16);
            boolean rangeEncoded = core.readBit(offset + 16);
            offset += 17;
            IdSet vendors;
            if (!rangeEncoded) {
                // Reads exactly maxVendorId bits, so a highest id of 8 takes eight bits after the
                // flag.
                vendors = core.readBitField(offset, maxVendorId);
            } else {
                vendors = new IdSet();
                // In range form, a 12-bit entry count follows instead of the bits.
                int entries = core.readInt(offset, 12);
                offset += 12;
                for (int i = 0; i < entries; i++) {
                    // Each entry is a range flag and a 16-bit first id, plus a 16-bit last id only
                    // for a range, so it spans 17 or 33 bits; a single id 7 becomes addRange(7,
                    // 7).
                    boolean isRange = core.readBit(offset);
                    int first = core.readInt(offset + 1, 16);
                    int last = isRange ? core.readInt(offset + 17, 16) : first;
                    offset += isRange ? 33 : 17;
                    vendors.addRange(first, last);
                }
            }
            // Assigned only after the whole field decodes, so a throw midway leaves the cache null
            // and the next call decodes again.
            vendorConsent = vendors;
        }
        return vendorConsent;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPurposesConsent(), getVendorConsent(), segments.length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TcfConsentV2
                && ((TcfConsentV2) o).getPurposesConsent().equals(getPurposesConsent())
                && ((TcfConsentV2) o).getVendorConsent().equals(getVendorConsent());
    }
}
