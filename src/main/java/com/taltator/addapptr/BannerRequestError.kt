package com.taltator.addapptr

/**
 * Why a banner request brought no banner.
 */
class BannerRequestError(val message: String?)
