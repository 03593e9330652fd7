package com.iab.omid.library.yoc.utils;

/**
 * The time source of the activity tracker, kept as its own type so that one tracker can be given
 * another.
 */
public class Clock {
}
