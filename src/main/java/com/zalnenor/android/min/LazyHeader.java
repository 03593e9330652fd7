/*
 * URL macro with a fixed name whose value the supplier computes on every getValue call, with
 * nothing cached.
 */
package com.zalnenor.android.min;

public class LazyHeader implements UrlMacro {
    public final String name;
    public final ValueProvider<String> valueSupplier;

    public LazyHeader(String name, ValueProvider<String> valueSupplier) {
        this.name = name;
        this.valueSupplier = valueSupplier;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getValue() {
        return valueSupplier.get();
    }
}
