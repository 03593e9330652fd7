package com.taltator.addapptr

/**
 * Options for Google Ad Manager.
 *
 * @property childAccountId network code of the child account (multiple customer management) that
 * Ad Manager ad unit paths are requested for; null requests the paths as the rules name them.
 */
class DFPOptions(val childAccountId: String? = null)
