/*
 * Ad formats, each carrying a short code string in `code`.
 */
package app.ads;

public enum AdType {
    VIDEO("v"), BANNER("b"), NATIVE("n");
    public final String code;

    AdType(String code) {
        this.code = code;
    }
}
