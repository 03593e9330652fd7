/*
 * Holds RequestCycleSource objects keyed by id in a lazily created process-wide instance.
 */
package com.zalnenor.android.min;

import java.util.HashMap;

public final class ConfigRegistry {
  public static ConfigRegistry instance;

  public final HashMap<String, RequestCycleSource> configs;

  public static ConfigRegistry getInstance() {
    if (instance == null) {
      instance = new ConfigRegistry();
    }

    return instance;
  }

  public ConfigRegistry() {
    this.configs = new HashMap<>();
  }

  /**
   * Returns null when no config is stored under the id; the lookup is synchronized on the
   * registry.
   */
  public final synchronized RequestCycleSource getConfig(String id) {
    return this.configs.get(id);
  }

}
