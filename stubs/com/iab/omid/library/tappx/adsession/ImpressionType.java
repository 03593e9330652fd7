// Stand-in for the Open Measurement SDK copy the tappx engine links against (com.iab.omid.library.tappx).
package com.iab.omid.library.tappx.adsession;

public enum ImpressionType {
    BEGIN_TO_RENDER, ONE_PIXEL, VIEWABLE, AUDIBLE, OTHER, DEFINED_BY_JAVASCRIPT, UNSPECIFIED
}
