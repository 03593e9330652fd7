/*
 * A LazyHeader keyed ADVERTISING_ID, taking its value from the given provider.
 */
package com.zalnenor.android.min;

public final class AdvertisingIdField extends LazyHeader {
  public AdvertisingIdField(ValueProvider<String> contextSupplier) {
    super("ADVERTISING_ID", contextSupplier);
  }
}
