// Stand-in for Vungle's AdConfig (per-ad options), outside ad SDK.
package com.vungle.ads;

public class AdConfig {
}
