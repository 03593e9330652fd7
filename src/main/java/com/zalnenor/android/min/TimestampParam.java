/*
 * Fixes the TIMESTAMP value at construction, so a new instance is needed for each URL; the fixed
 * locale keeps the output independent of the device's settings.
 */
package com.zalnenor.android.min;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The VAST [TIMESTAMP] macro: the time the URL is built, in ISO 8601 with milliseconds and offset.
 */
public final class TimestampParam extends NamedValue {
    public TimestampParam() {
        super("TIMESTAMP", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date()));
    }
}
