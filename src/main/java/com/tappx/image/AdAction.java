/*
 * Lists the four outcomes a step may try: close, endcard or last frame, endcard only, or store.
 */
package com.tappx.image;

/**
 * What a follow-up or endcard step does, tried in the step's order until one succeeds.
 */
public enum AdAction {
    CLOSE_AD, SHOW_ENDCARD_OR_LAST_FRAME, SHOW_ENDCARD, SHOW_STORE
}
