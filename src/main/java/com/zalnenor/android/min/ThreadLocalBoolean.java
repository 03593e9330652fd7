/*
 * A lazily created, shared ObservableValue of Boolean, constructed with true.
 */
package com.zalnenor.android.min;

public final class ThreadLocalBoolean extends ObservableValue<Boolean> {
  public static ThreadLocalBoolean current;

  public static ThreadLocalBoolean getInstance() {
    if (current == null) {
      current = new ThreadLocalBoolean();
    }
    return current;
  }

  public ThreadLocalBoolean () {
    super(true);
  }

  /**
   * Reads a missing stored value as false rather than null.
   */
  @Override
  public final Boolean get() {
    Boolean value = this.value.get();
    return value == null ? false : value;
  }
}
