/*
 * A fixed named value that pairs the key APIFRAMEWORKS with the string "2,7".
 */
package com.zalnenor.android.min;

public final class ApiFrameworksField extends NamedValue {
    public ApiFrameworksField() {
        super("APIFRAMEWORKS", "2,7");
    }
}
