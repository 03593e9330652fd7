/*
 * Replaces [m] in a template with the minutes within the current hour and [s] with zero-padded
 * seconds; whole hours are dropped.
 */
package com.zalnenor.android.min;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TimeMacroFormatter {
  public static String formatTimeMacros(String template, long timeInMs) {
    long timeInSec = timeInMs / 1000;
    // Example: 3725000 ms is 3725 s, giving (3725 % 3600) / 60 = 2 minutes and 5 seconds, so
    // "[m]:[s]" becomes "2:05".
    long minutes = (timeInSec % 3600) / 60;
    long seconds = (timeInSec % 60);

    Map<String, String> replacements = new HashMap<>();
    replacements.put("[m]", String.format(Locale.getDefault(), "%d", minutes));
    replacements.put("[s]", String.format(Locale.getDefault(), "%02d", seconds));

    for (Map.Entry<String, String> entry : replacements.entrySet()) {
      template = template.replace(entry.getKey(), entry.getValue());
    }

    return template;
  }
}
