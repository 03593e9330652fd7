/*
 * Represents a dotted version as integer components and compares versions numerically, padding the
 * shorter one with zeros. Because of the padding, 1, 1.0 and 1.0.0 are equal. equals uses
 * compareTo, and hashCode ignores trailing zeros so equal versions hash alike.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class VastVersion implements Comparable<VastVersion> {
    public final int[] components;

    public VastVersion(int... components) {
        // A defensive copy keeps later changes to the caller's array out of this version.
        this.components = Arrays.copyOf(components, components.length);
    }

    public static int[] parseComponents(String versionString) {
        String trimmed = versionString.trim();
        // Blank or whitespace-only input yields no components.
        if (trimmed.length() == 0) return new int[0];

        String[] pieces = trimmed.split("\\.");
        int[] tmpComponents = new int[pieces.length];
        int componentCount = 0;
        for (int i = 0; i < pieces.length; i++) {
            try {
                int numericValue = Integer.parseInt(pieces[i]);
                // Numeric pieces are packed to the front and skipped pieces leave zeros at the
                // end, e.g. "3.x" gives [3, 0], which compares equal to [3].
                tmpComponents[componentCount++] = numericValue;
            } catch (NumberFormatException nfe) {
                // ignore non-numeric components
            }
        }

        return tmpComponents;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        return compareTo((VastVersion) o) == 0;
    }

    @NonNull
    @Override
    public final String toString() {
        return StringBuilders.newBuilder("Version{version=").append(Arrays.toString(components)).append('}').toString();
    }

    @Override
    public final int compareTo(@NonNull VastVersion other) {
        int[] leftOperand = components;
        int[] rightOperand = other.components;


        // Pads the shorter array with zeros, e.g. 4.1 against 4 compares [4, 1] with [4, 0] and
        // returns 1.
        if (leftOperand.length != rightOperand.length) {
            if (leftOperand.length > rightOperand.length) {
                rightOperand = Arrays.copyOf(rightOperand, leftOperand.length);
            } else {
                leftOperand = Arrays.copyOf(leftOperand, rightOperand.length);
            }
        }
        for (int i = 0; i < leftOperand.length; i++) {
            int current = leftOperand[i] - rightOperand[i];
            if (current != 0)
                return current;

        }
        return 0;
    }

    @Override
    public final int hashCode() {
        int length = components.length;
        while (length > 0 && components[length - 1] == 0) length--;
        return Arrays.hashCode(Arrays.copyOf(components, length));
    }
}
