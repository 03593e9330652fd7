/*
 * Supplies a fixed table of string keys, chosen by integer position through one static switch. The
 * class keeps no state, and callers reach it only through the static method, since it is abstract.
 */
package app.ads;

/**
 * Maps a field index (1 to 35) to its request parameter key; any other index throws.
 */
public abstract class OpenRtbFields {

    /**
     * Position is the contract: fieldName(1) yields "c", fieldName(32) yields "coppa" and
     * fieldName(35) yields "extprotocol". Renumbering or inserting a case changes the key every
     * caller gets for that number.
     */
    public static String fieldName(int index) {
        // Each case returns at once, so there is no fall-through between cases.
        switch (index) {
            case 1:
                return "c";
            case 2:
                return "res";
            case 3:
                return "m";
            case 4:
                return "placementId";
            case 5:
                return "ua";
            case 6:
                return "w";
            case 7:
                return "h";
            case 8:
                return "bidfloor";
            case 9:
                return "gdpr_consent";
            case 10:
                return "ip";
            case 11:
                return "app";
            case 12:
                return "name";
            case 13:
                return "bundle";
            case 14:
                return "ifa";
            case 15:
                return "os";
            case 16:
                return "model";
            case 17:
                return "make";
            case 18:
                return "lmt";
            case 19:
                return "hwv";
            case 20:
                return "osv";
            case 21:
                return "macsha1";
            case 22:
                return "carrier";
            case 23:
                return "paid";
            case 24:
                return "ver";
            case 25:
                return "country";
            case 26:
                return "city";
            case 27:
                return "geo_type";
            case 28:
                return "lat";
            case 29:
                return "lon";
            case 30:
                return "dw";
            case 31:
                return "dh";
            case 32:
                return "coppa";
            case 33:
                return "extsellerid";
            case 34:
                return "ccpa";
            case 35:
                return "extprotocol";
            default:
                // `throw null` raises a NullPointerException, so an index of 0, 36 or a negative
                // value fails with no message naming the index.
                throw null;
        }
    }
}
