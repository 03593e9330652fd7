/*
 * Carries either a successful value or an error message as a result.
 */
package com.taltator.addapptr.internal.module

internal sealed class ActionResult<out T> {
    data class Success<T>(val value: T) : ActionResult<T>()
    data class Error(val message: String) : ActionResult<Nothing>()
}
