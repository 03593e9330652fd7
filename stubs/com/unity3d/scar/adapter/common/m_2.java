// Stand-in for the Unity SCAR type that a d_2 handler is typed by, outside ad SDK; no member of it
// is called here.
package com.unity3d.scar.adapter.common;

public class m_2 {
}
