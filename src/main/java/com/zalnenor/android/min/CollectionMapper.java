/*
 * Wraps a list so that filtering, mapping, sorting and folding can be chained. Each transforming
 * step builds a new list and a new mapper, and leaves the wrapped list as it was.
 */
package com.zalnenor.android.min;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Collection mapper
 * to chain functions on a List content
 *
 * @param <T> type of the collection content
 */
public final class CollectionMapper<T> {

    public final List<T> items;

    public CollectionMapper(List<T> collection) {
        items = collection;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through; a null list becomes a new empty list.
     */
    public static <T> CollectionMapper<T> of(List<T> source) {
        if (source == null) {
            source = new ArrayList<>();
        }
        return new CollectionMapper<>(source);
    }

    public static <T> CollectionMapper<T> fromCollection(Collection<T> collection) {
        return new CollectionMapper<>(new ArrayList<>(collection));
    }

    /**
     * Concatenates the map's value collections in the map's own iteration order.
     */
    public static <T> CollectionMapper<T> flatten(Map<?, ? extends Collection<T>> map) {
        List<T> flattened = new ArrayList<>();
        for (Collection<T> items : map.values()) {
            flattened.addAll(items);
        }
        return new CollectionMapper<>(flattened);
    }

    public List<T> asList() {
        return items;
    }

    public CollectionMapper<T> filter(Predicate<T> predicate) {
        List<T> ret = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                ret.add(item);
            }
        }
        return new CollectionMapper<>(ret);
    }

    public <U> CollectionMapper<U> map(Mapper<T, U> mapper) {
        List<U> mapped = new ArrayList<>(items.size());
        for (T item : items) {
            mapped.add(mapper.apply(item));
        }
        return new CollectionMapper<>(mapped);
    }

    @SafeVarargs
    public final CollectionMapper<T> sortedBy(final Comparator<T>... comparators) {
        List<T> copy = new ArrayList<>(items);
        Collections.sort(copy, (o1, o2) -> {
            for (Comparator<T> comparator : comparators) {
                int comparison = comparator.compare(o1, o2);
                if (comparison != 0) {
                    return comparison;
                }
            }
            return 0;
        });
        return new CollectionMapper<>(copy);
    }

    /**
     * Left fold: with start 0, items 1, 2 and 3 and an adding function, the result runs 0, 1, 3,
     * 6.
     */
    public final <U> U reduce(BiMapper<U, T, U> predicate, U start) {
        U result = start;
        for (T item : items) {
            result = predicate.apply(result, item);
        }
        return result;
    }

    public boolean anyMatch(Predicate<T> predicate) {
        // Evaluates the predicate on every item without stopping early, then ORs the results
        // together; an empty list yields false.
        return (Boolean) map(predicate::test).reduce((a, b) -> a || b, false);
    }

    public T first() {
        // Returns null both for an empty list and for a list whose first element is null.
        return items.isEmpty() ? null : items.get(0);
    }
}
