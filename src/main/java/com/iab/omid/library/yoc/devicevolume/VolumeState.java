/*
 * Empty class; VolumeController only stores an instance as state.
 */
package com.iab.omid.library.yoc.devicevolume;

public class VolumeState {
}
