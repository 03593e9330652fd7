/*
 * Groups a list into a HashMap of ArrayLists keyed by keyMapper, dropping elements that are null
 * and elements whose key is null.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class CollectionGrouping {

    public static <Key, Value> HashMap<Key, Collection<Value>> groupBy(ArrayList<Value> values, Mapper<Value, Key> keyMapper) {
        final Mapper<Value, Value> valueMapper = value -> value;
        final HashMap<Key, Collection<Value>> result = new HashMap<>();
        // Each group keeps its elements in input order; for [a1, b1, a2] grouped by first letter
        // the result is {a: [a1, a2], b: [b1]}.
        for(Value value : values) {
            Value mappedValue = valueMapper.apply(value);

            if(mappedValue != null) {
                Key key = keyMapper.apply(value);

                if(key != null) {
                    Collection<Value> placementCollection = result.get(key);
                    if(placementCollection == null) {
                        placementCollection = new ArrayList<>();
                        result.put(key, placementCollection);
                    }
                    placementCollection.add(mappedValue);
                }
            }
        }
        return result;
    }

}
