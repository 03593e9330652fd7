/*
 * The four ad formats shared by placements and server rules.
 */
package com.taltator.addapptr

/**
 * Kind of ad a placement shows and a server rule is meant for.
 */
enum class AdType {
    BANNER,
    FULLSCREEN,
    REWARDED,
    NATIVE
}
