package app.ads;

/**
 * Converts a two-valued constant to a flag: 1 becomes 1, 2 becomes 0, anything else throws.
 */
public abstract class IntFlagConverter {

    public static int toFlag(int v1or2) {
        switch (v1or2) {
            case 1:
                return 1;
            case 2:
                return 0;
            default:
                // Throwing null raises a NullPointerException rather than a descriptive error.
                throw null;
        }
    }
}
