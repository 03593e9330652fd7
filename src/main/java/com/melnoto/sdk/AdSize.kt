/*
 * Immutable width and height pair; the companion holds shared preset instances to reuse.
 */
package com.melnoto.sdk

class AdSize(
        val width: Int,
        val height: Int) {
    companion object {
        /**
         * Preset sizes, given as width and height.
         */
        val BANNER = AdSize(320, 50)
        val MREC = AdSize(300, 250)
        val LEADERBOARD = AdSize(728, 90)
    }
}
