/*
 * Named value GDPR, set to "1" when relevant and "0" otherwise.
 */
package com.zalnenor.android.min;

public final class GdprParam extends NamedValue {

  public GdprParam(final boolean gdprRelevant) {
    super("GDPR", gdprRelevant ? "1" : "0");
  }
}
