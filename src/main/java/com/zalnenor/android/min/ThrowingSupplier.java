/*
 * Supplier whose get may throw mapping, HTTP, encoding or JSON checked exceptions.
 */
package com.zalnenor.android.min;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public interface ThrowingSupplier<T> {

    T get() throws ProtoMappingException, HttpException, UnsupportedEncodingException, JSONException;
}
