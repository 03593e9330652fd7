// Stand-in for Unity's SCAR interstitial ad listener, outside ad SDK, handed to a interstitial load; no member of it
// is called here.
package com.unity3d.scar.adapter.common;

public interface h_2 {
}
