/*
 * Restricts fixed placements to five sizes, each mapped to its BannerSize; 320x50 and
 * MultipleSizes cannot be chosen here.
 */
package com.taltator.addapptr

/**
 * Sizes a sticky or auto-load banner placement can be created with.
 */
enum class BannerPlacementSize(val placementSize: BannerSize) {
    Banner320x53(BannerSize.Banner320x53),
    Banner320x100(BannerSize.Banner320x100),
    Banner300x250(BannerSize.Banner300x250),
    Banner468x60(BannerSize.Banner468x60),
    Banner768x90(BannerSize.Banner768x90)
}
