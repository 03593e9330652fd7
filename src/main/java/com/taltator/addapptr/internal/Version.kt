/*
 * Holds the library's version name and the display name built from it at compile time.
 */
package com.taltator.addapptr.internal

/**
 * Version of this library.
 */
internal object Version {
    const val NAME = "3.12.0"
    const val FULL_NAME = "AATKit $NAME"
}
