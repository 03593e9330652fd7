// Stand-in for the Open Measurement SDK's PlayerState (madvertise build), outside code.
package com.iab.omid.library.madvertise.adsession.media;

public enum PlayerState {
    MINIMIZED,
    COLLAPSED,
    NORMAL,
    EXPANDED,
    FULLSCREEN
}
