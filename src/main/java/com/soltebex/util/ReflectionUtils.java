/*
 * Looks up a constructor of a class by its parameter types and makes it callable even when it is
 * not public, so optional classes can still be created by reflection.
 */
package com.soltebex.util;

import java.lang.reflect.Constructor;

/**
 * Reflective access to classes that are optional at runtime.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * The constructor of the class taking the given parameter types, made accessible.
     */
    public static Constructor<?> getConstructor(Class<?> cls, Class<?>... parameterTypes) throws NoSuchMethodException {
        Constructor<?> constructor = cls.getDeclaredConstructor(parameterTypes);
        constructor.setAccessible(true);
        return constructor;
    }
}
