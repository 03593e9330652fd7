/*
 * There are just two placement kinds, so a when over them can cover both without an else branch.
 */
package we

enum class AdPlacementType {
    INLINE,
    INTERSTITIAL
}
