/*
 * Global mutable switches: logging is on by default and debug is off.
 */
package com.tappx.image;

public abstract class Flags {

    public static boolean logEnabled = true;

    public static boolean debugEnabled = false;
}
