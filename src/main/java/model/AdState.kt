/*
 * Lists the five states an ad can be in for its MRAID script.
 */
package model

/**
 * The MRAID states of an ad. toString gives the name the creative's script uses, e.g. "default".
 */
enum class AdState {
    LOADING,
    DEFAULT,
    EXPANDED,
    RESIZED,
    HIDDEN;

    override fun toString(): String = name.lowercase()
}
