package com.tappx.image;

/**
 * The creative of an ad response, the part that is shown.
 */
public class AdCreative {
}
