// Stand-in for Unity's SCAR handler type, outside ad SDK, that an adapter is made with and passes to
// its loads; no member of it is called here.
package com.unity3d.scar.adapter.common;

public interface d_2<T> {
}
