// Stand-in for Unity's SCAR rewarded ad listener, outside ad SDK, handed to a rewarded load; no member of it
// is called here.
package com.unity3d.scar.adapter.common;

public interface i_2 {
}
