/*
 * Fixed banner dimensions; MultipleSizes uses 0 by 0, so its width and height are not a real size.
 */
package com.taltator.addapptr

/**
 * Banner sizes in dp. MultipleSizes stands for a placement that takes any size the network returns.
 */
enum class BannerSize(val width: Int, val height: Int) {
    Banner320x53(320, 53),
    Banner320x50(320, 50),
    Banner320x100(320, 100),
    Banner300x250(300, 250),
    Banner468x60(468, 60),
    Banner768x90(768, 90),
    MultipleSizes(0, 0)
}
