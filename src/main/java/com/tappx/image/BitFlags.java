/*
 * Reports whether a flags word shares at least one set bit with a mask.
 */
package com.tappx.image;

abstract class BitFlags {

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

}
