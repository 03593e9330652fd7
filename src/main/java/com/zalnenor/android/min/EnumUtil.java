package com.zalnenor.android.min;

import java.util.Arrays;

/**
 * A utility for commonly required enum handling behavior.
 */
public final class EnumUtil {
  /**
   * Compares by identity, which is enough for enum constants; an empty list gives false.
   */
  @SafeVarargs
  public static <T extends Enum> boolean containsValue(final T value, final T... values) {
    return CollectionMapper
      .of(Arrays.asList(values))
      .anyMatch(entry -> value == entry);
  }
}
