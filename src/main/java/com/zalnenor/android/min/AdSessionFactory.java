/*
 * Lazily creates a single shared AdSessionFactory on the first getInstance call and returns that
 * same object on every later call.
 */
package com.zalnenor.android.min;

public final class AdSessionFactory extends AudioModeController {
    public static AdSessionFactory instance;


    static AudioModeController getInstance() {
        return (instance == null) ? instance = new AdSessionFactory() : instance;
    }

}
