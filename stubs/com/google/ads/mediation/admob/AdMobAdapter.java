// Stand-in for Google's AdMob mediation adapter class, outside ad SDK: only its class names the
// network extras of an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
