package com.tappx.sdk.android;

/**
 * Extra settings a publisher passes with an ad load; travels with the load as its key.
 */
public class AdRequest {
}
