/*
 * Holds an optional shutter color and a spinner flag, both mutable, which default to null and
 * false.
 */
package com.taltator.addapptr

class FeedAdOptions(
    var shutterColor: Int? = null,
    var disableSpinner: Boolean = false
)
