/*
 * Contract for a name-value pair exposed through two getters.
 */
package com.zalnenor.android.min;

public interface NameValue {
    String getName();

    String getValue();
}
