/*
 * Lists every network the mediation can use. Because the rules match these names, renaming a
 * constant stops any rule that names the old one from matching it.
 */
package com.taltator.addapptr

/**
 * Ad networks AATKit mediates. The server rules name them by these constant names.
 */
enum class AdNetwork {
    ADMOB,
    ADMOBBIDDING,
    AMAZONHB,
    APPLOVIN,
    APPLOVINMAX,
    APPNEXUS,
    BLUESTACK,
    CRITEOSDK,
    DFP,
    DFPDIRECT,
    EMPTY,
    FACEBOOK,
    FEEDAD,
    GRAVITERTB,
    HUAWEI,
    INMOBI,
    IRONSOURCENEW,
    KIDOZ,
    MINTEGRAL,
    OGURY,
    PUBNATIVE,
    RTB2,
    SMAATO,
    SMARTAD,
    SMARTADSERVERDIRECT,
    SUPERAWESOME,
    TAPPX,
    TEADS,
    UNITY,
    VUNGLE2,
    YOC
}
