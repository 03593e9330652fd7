/*
 * Empty class; VolumeObserver stores an instance as its owner.
 */
package com.iab.omid.library.yoc.devicevolume;

public class VolumeHolder {
}
