/*
 * Free or paid pricing, exposing the integer 0 or 1 through `value`.
 */
package app.ads;

public enum PriceModel {
    FREE(0), PAID(1);

    public final int value;

    PriceModel(int value) {
        this.value = value;
    }
}
