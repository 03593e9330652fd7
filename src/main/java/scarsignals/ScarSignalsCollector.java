/*
 * Keeps the store it is given by reference, not a copy, so every holder of that store shares its
 * entries.
 */
package scarsignals;

import com.google.android.gms.ads.query.QueryInfo;

import scarstore.KeyedStore;

/**
 * Collects the bid signals (query info) of ad units into the store it is given, which the
 * adapter's loads read.
 */
public final class ScarSignalsCollector {
  private final KeyedStore<QueryInfo> queryInfos;

  public ScarSignalsCollector(KeyedStore<QueryInfo> queryInfos) {
    this.queryInfos = queryInfos;
  }
}
