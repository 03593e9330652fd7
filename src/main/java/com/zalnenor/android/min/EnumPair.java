/*
 * Picks a boolean from an enum value: true when it equals first, false when it equals second,
 * otherwise the caller's default. first is checked before second.
 */
package com.zalnenor.android.min;

public final class EnumPair<E extends Enum> {

    public final E first;
    public final E second;

    public EnumPair(E first, E second) {
        this.first = first;
        this.second = second;
    }

    public final boolean choose(boolean defaultValue, E choice) {
        if (first.equals(choice)) {
            return true;
        } else if (second.equals(choice)) {
            return false;
        }
        return defaultValue;
    }
}
