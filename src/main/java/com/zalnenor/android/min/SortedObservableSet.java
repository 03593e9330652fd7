/*
 * Set that keeps its elements in an ArrayList ordered by a key derived from each element and a
 * comparator, and publishes the current first element through an ObservableValue. Every successful
 * add, addAll or remove pushes the new head, or null when empty, to listeners, and get returns
 * that head. addAll, remove and clear are inherited and work through add and the list iterator.
 */
package com.zalnenor.android.min;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

public final class SortedObservableSet<K, V> extends AbstractSet<V> implements Observable<V> {

  public final Mapper<V, K> keyFunction;

  public final ObservableValue<V> observable;

  public final Comparator<K> comparator;

  public final ArrayList<V> items;

  public SortedObservableSet(final Mapper<V, K> keyFunction, final Comparator<K> comparator) {
    this.keyFunction = keyFunction;
    this.comparator = comparator;
    this.items = new ArrayList<>();
    this.observable = new ObservableValue<>(null);
  }

  @Override
  public final V get() {
    return this.observable.value.get();
  }

  @Override
  public final Iterator<V> iterator() {
    // The ArrayList iterator supports remove, which the inherited remove and clear use to change
    // items.
    return this.items.listIterator();
  }

  @Override
  public final void addListener(final Consumer<V> listener) {
    this.observable.addListener(listener);
  }

  @Override
  public final boolean add(final V entry) {
    final boolean added = this.insertSorted(entry);

    if (added) {
      final V head;

      if (this.isEmpty()) {
        head = null;
      } else {
        head = this.items.get(0);
      }

      this.observable.setValue(head);
    }

    return added;
  }

  @Override
  public final boolean addAll(final Collection<? extends V> items) {
    final boolean added = super.addAll(items);

    if (added) {
      final V head;

      if (this.isEmpty()) {
        head = null;
      } else {
        head = this.items.get(0);
      }

      this.observable.setValue(head);
    }

    return added;
  }

  /**
   * Inserts an item in the correct position in the list at {@link #items}. Removes an equal item from the list
   * before adding it.
   *
   * @param ad the item to insert
   * @return true, if the item was inserted in the list
   */
  public final boolean insertSorted(final V ad) {
    final K apply = this.keyFunction.apply(ad);

    // An equal element is removed first, so adding it again moves it to the place of its current
    // key instead of duplicating it.
    this.items.remove(ad);

    if (this.isEmpty()) {
      this.items.add(ad);
      return true;
    }

    for (int i = 0; i < this.items.size(); i++) {
      final V item = this.items.get(i);
      final K compareItem = this.keyFunction.apply(item);

      // Inserts before the first element whose key is not smaller: with keys 1, 3, 5 a new key 3
      // lands at index 1 ahead of the old 3, while key 7 never matches and is appended at the last
      // index.
      if (this.comparator.compare(apply, compareItem) <= 0) {
        this.items.add(i, ad);
        break;
      } else if (i == this.items.size() - 1) {
        this.items.add(ad);
        break;
      }
    }

    // Every path inserts, so add publishes the head on each call.
    return true;
  }

  @Override
  public final void clear() {
    super.clear();
    // Publishes null even when the set was already empty.
    this.observable.setValue(null);
  }

  @Override
  public final int size() {
    return this.items.size();
  }

  @Override
  public final boolean remove(final Object o) {
    final boolean removed = super.remove(o);

    if (removed) {
      final V head;

      if (this.isEmpty()) {
        head = null;
      } else {
        head = this.items.get(0);
      }

      this.observable.setValue(head);
    }

    return removed;
  }

  @Override
  public final void removeListener(final Consumer<V> listener) {
    this.observable.removeListener(listener);
  }
}
