/*
 * Backed by a ConcurrentHashMap, so threads can store and read without locking; put replaces an
 * earlier value, and null keys or values throw.
 */
package scarstore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values by key (an ad unit id), shared between whoever stores them and the loads that read them;
 * get answers null for a key never stored.
 */
public final class KeyedStore<T> {
  private final Map<String, T> values = new ConcurrentHashMap<>();

  public T get(String key) {
    return values.get(key);
  }

  public void put(String key, T value) {
    values.put(key, value);
  }
}
