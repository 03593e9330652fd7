/*
 * Holds a single drawable constant; the class is final and has a private constructor.
 */
package androidx.appcompat.resources;

public final class R$drawable {
    public static final int abc_vector_test = 2131230808;

    private R$drawable() {
    }
}
