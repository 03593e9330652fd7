// Stand-in for the Open Measurement SDK copy the tappx engine links against (com.iab.omid.library.tappx).
package com.iab.omid.library.tappx.adsession;

public enum CreativeType {
    HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO, DEFINED_BY_JAVASCRIPT
}
