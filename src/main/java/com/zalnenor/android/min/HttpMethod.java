/*
 * The two HTTP verbs this code distinguishes, GET and POST.
 */
package com.zalnenor.android.min;

public enum HttpMethod {
    GET,
    POST,
}
