/*
 * Observable value that mirrors another observable. Its own setValue ignores calls, while
 * setSource copies the source's current value and then follows each later change through a
 * listener.
 */
package com.zalnenor.android.min;

public class BoundValue<T> extends ObservableValue<T> {
  public Observable<T> source;

  public Consumer<T> listener;

  public BoundValue(final T value) {
    super(value);
  }

  // values are only taken over from the bound source
  @Override
  public final void setValue(final T value) {
  }

  private void onSourceValue(final T value) {
    super.setValue(value);
  }

  public final void setSource(final ObservableValue source) {
    // Detaches from the previous source so it stops pushing values here.
    if (this.source != null) {
      this.source.removeListener(this.listener);
    }

    if (source != null) {
      this.source = source;

      super.setValue((T) source.value.get());

      this.listener = value -> this.onSourceValue(value);

      source.addListener(this.listener);
    }
  }
}
