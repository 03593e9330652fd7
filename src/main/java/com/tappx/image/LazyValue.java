/*
 * Creates its value from a Provider on the first get and returns that same object afterwards.
 * Double-checked locking on a volatile field makes create run once across threads.
 */
package com.tappx.image;

public class LazyValue {

    private final Provider provider;
    private volatile Object value;

    public LazyValue(Provider provider) {
        this.provider = provider;
    }

    public Object get() {
        Object objCopy = value;
        if (objCopy == null) {
            synchronized (this) {
                objCopy = value;
                if (objCopy == null) {
                    // A null result is not cached, so create runs again on the next call.
                    value = objCopy = provider.create();
                }
            }
        }
        return objCopy;
    }

    public interface Provider {

        Object create();
    }
}
