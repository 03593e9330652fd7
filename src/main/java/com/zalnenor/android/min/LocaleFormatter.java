/*
 * Builds a language_country string from a Locale.
 */
package com.zalnenor.android.min;

import java.util.Locale;

public final class LocaleFormatter {
  /**
   * The country is added only when a language exists. de with AT gives de_AT, de alone gives de,
   * and an empty language gives en even when a country is set.
   */
  public static String formatLocale(Locale locale) {
    String country = locale.getCountry();
    String language = locale.getLanguage();
    StringBuilder builder = new StringBuilder();
    if (language != null && language.length() > 0) {
      builder.append(language);
      if (country != null && country.length() > 0) {
        builder.append("_");
        builder.append(country);
      }
    } else {
      builder.append("en");
    }

    return builder.toString();
  }
}
