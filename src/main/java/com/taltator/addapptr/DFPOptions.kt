package com.taltator.addapptr

/**
 * Options for Google Ad Manager; this build's Ad Manager adapters read none yet.
 */
class DFPOptions
