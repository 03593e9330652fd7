// Stand-in for Unity's SCAR banner ad listener, outside ad SDK, handed to a banner load; no member of it
// is called here.
package com.unity3d.scar.adapter.common;

public interface g_2 {
}
