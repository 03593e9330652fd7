/*
 * ObservableValue of WeakReference values whose valuesEqual compares the referents instead of the
 * reference objects.
 */
package com.zalnenor.android.min;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakRefHolder extends ObservableValue {
    // two references count as equal when they point to equal objects
    @Override
    public final boolean valuesEqual(Object existing, Object next) {
        // The casts throw ClassCastException for any stored value that is not a WeakReference.
        final Reference prevRef = (WeakReference) existing;
        final Reference nextRef = (WeakReference) next;
        // The same reference object, including two nulls, is equal and exactly one null is
        // unequal; otherwise referents compare by identity, then equals, so two cleared references
        // count as equal.
        if (prevRef != nextRef) {
            if (prevRef != null && nextRef != null) {
                final Object prev = prevRef.get();
                final Object current = nextRef.get();
                return prev == current || (prev != null && prev.equals(current));
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public WeakRefHolder(WeakReference initial) {
        super(initial);
    }
}
