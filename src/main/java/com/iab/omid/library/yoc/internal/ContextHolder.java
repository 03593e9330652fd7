/*
 * Singleton with one mutable Context field, initially null; the annotation silences lint's
 * static-field leak warning.
 */
package com.iab.omid.library.yoc.internal;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static final ContextHolder instance = new ContextHolder();
    public Context context;

}
