/*
 * Immutable name and value pair used as a URL macro; both strings are returned exactly as given,
 * null included.
 */
package com.zalnenor.android.min;

public class NamedValue implements UrlMacro {
  public final String name;

  public final String value;

  public NamedValue(final String name, final String value) {
    this.name = name;
    this.value = value;
  }

  @Override
  public final String getName() {
    return this.name;
  }

  @Override
  public final String getValue() {
    return this.value;
  }
}
