/*
 * Keeps ids as BitSet bits, so equality and hashing follow content; only the package can change
 * it.
 */
package tcfdecoder;

import java.util.BitSet;

/**
 * A set of vendor or purpose ids, which start at 1.
 */
public final class IdSet {
    private final BitSet ids = new BitSet();

    void add(int id) {
        ids.set(id);
    }

    void addRange(int first, int last) {
        // Both ends count: addRange(1, 3) sets 1, 2 and 3, as BitSet's end is exclusive.
        ids.set(first, last + 1);
    }

    void remove(int id) {
        ids.clear(id);
    }

    public boolean contains(int id) {
        // A negative id answers false, where BitSet.get would throw.
        return id >= 0 && ids.get(id);
    }

    public boolean isEmpty() {
        return ids.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IdSet && ((IdSet) o).ids.equals(ids);
    }

    @Override
    public int hashCode() {
        return ids.hashCode();
    }

    @Override
    public String toString() {
        return ids.toString();
    }
}
