/*
 * Passes each AdViewCallbacks call on to a list of listeners in iteration order, so one object can
 * stand in for many.
 */
package com.zalnenor.android.min;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CompositeListener implements AdViewCallbacks {
  public final Collection<AdViewCallbacks> listeners;

  /**
   * The given list is stored as the same object, so listeners added to it later also get
   * callbacks; it must not be changed while a callback loop is iterating it.
   */
  public CompositeListener(ArrayList listeners) {
    this.listeners = listeners;
  }

  @Override
  public final void onViewBound(View view) {
    Iterator<AdViewCallbacks> listenerIterator = this.listeners.iterator();

    while(listenerIterator.hasNext()) {
      AdViewCallbacks listener = listenerIterator.next();

      try {
        listener.onViewBound(view);
      } catch (Throwable e) {
        listener.getClass();
        e.toString();
      }
    }
  }

  @Override
  public final void onAdSelected(AdResponse data) {
    Iterator<AdViewCallbacks> listenerIterator = this.listeners.iterator();

    while(listenerIterator.hasNext()) {
      AdViewCallbacks listener = listenerIterator.next();

      try {
        listener.onAdSelected(data);
      } catch (Throwable e) {
        listener.getClass();
        e.toString();
      }
    }
  }

  @Override
  public final void onShown() {
    Iterator<AdViewCallbacks> listenerIterator = this.listeners.iterator();

    while(listenerIterator.hasNext()) {
      AdViewCallbacks listener = listenerIterator.next();

      try {
        listener.onShown();
      } catch (Throwable e) {
        listener.getClass();
        e.toString();
      }
    }
  }
}
