// Stand-in for the Mintegral SDK (com.mbridge.msdk.out): reward details handed over when an ad closes.
package com.mbridge.msdk.out;

public class RewardInfo {
}
