package com.melnoto.sdk

class AdSize2(
        val width: Int,
        val height: Int) {
    companion object {
        /**
         * Preset sizes, given as width and height.
         */
        val BANNER = AdSize2(320, 50)
        val MREC = AdSize2(300, 250)
        val LEADERBOARD = AdSize2(728, 90)
    }
}
