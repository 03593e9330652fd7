/*
 * Header named BUNDLE_ID whose value comes from the given provider.
 */
package com.zalnenor.android.min;

public final class BundleIdParam extends LazyHeader {
  public BundleIdParam(final ValueProvider<String> valueSupplier) {
    super("BUNDLE_ID", valueSupplier);
  }
}
