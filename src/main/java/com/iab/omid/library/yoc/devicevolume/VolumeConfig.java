/*
 * Empty class; VolumeController only stores an instance as config.
 */
package com.iab.omid.library.yoc.devicevolume;

public class VolumeConfig {
}
