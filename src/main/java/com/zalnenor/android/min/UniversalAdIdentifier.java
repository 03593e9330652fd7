/*
 * URL macro named UNIVERSALADID, built from a collection of placement keys.
 */
package com.zalnenor.android.min;

import java.util.Collection;
import java.util.Iterator;

public final class UniversalAdIdentifier implements UrlMacro {
  public final Collection<PlacementKey> ids;

  public UniversalAdIdentifier(final Collection<PlacementKey> ids) {
    this.ids = ids;
  }

  @Override
  public final String getValue() {
    // No keys give null; otherwise each key becomes "adUnitId sessionId", joined by commas in
    // iteration order, for example "a1 s1,a2 s2".
    if (this.ids.isEmpty()) {
      return null;
    }

    final StringBuilder ad = new StringBuilder();

    final Iterator<PlacementKey> iterator = this.ids.iterator();

    while (iterator.hasNext()) {
      final PlacementKey placement = iterator.next();
      ad
        .append(String.format("%s %s", placement.adUnitId, placement.sessionId));

      if (iterator.hasNext()) {
        ad.append(",");
      }
    }

    return ad.toString();
  }

  @Override
  public final String getName() {
    return "UNIVERSALADID";
  }
}
