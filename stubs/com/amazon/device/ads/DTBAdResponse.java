// Stand-in for Amazon Publisher Services' DTBAdResponse (a bid answer), outside ad SDK; nothing
// calls its members yet.
package com.amazon.device.ads;

public class DTBAdResponse {
}
