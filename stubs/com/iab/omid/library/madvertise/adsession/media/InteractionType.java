// Stand-in for the Open Measurement SDK's InteractionType (madvertise build), outside code.
package com.iab.omid.library.madvertise.adsession.media;

public enum InteractionType {
    CLICK,
    INVITATION_ACCEPTED
}
