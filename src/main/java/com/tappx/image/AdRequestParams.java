package com.tappx.image;

/**
 * Extra parameters of a timed ad request.
 */
public class AdRequestParams {
}
