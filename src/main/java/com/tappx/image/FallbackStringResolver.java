package com.tappx.image;

/**
 * Resolves names through a {@link StringStore}. Names the store doesn't know resolve to the
 * default string followed by a suffix.
 */
public class FallbackStringResolver {
    /**
     * Only asked whether a name exists; the values come from DefaultStrings.
     */
    private final StringStore store;

    public FallbackStringResolver(StringStore store) {
        this.store = store;
    }

    /**
     * Gets the default string
     * @return default string
     */
    private String getDefaultString() {
        return DefaultStrings.defaultValue();
    }

    /**
     * Resolves a string name to some string value
     * @param name name to resolve
     */
    public String resolve(String name) {
        // The stored value itself is ignored: known names resolve through DefaultStrings.valueFor
        // and unknown ones to the default plus suffix.
        String string = store.get(name);
        if (string == null) {
            return getDefaultString() + DefaultStrings.suffix();
        }
        return DefaultStrings.valueFor(name);
    }
}
