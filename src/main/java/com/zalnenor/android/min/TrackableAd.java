/*
 * Ad seen through an id, a duration and a media value of type UserGender.
 */
package com.zalnenor.android.min;

public interface TrackableAd {
  String getId();

  int getDuration();

  UserGender getMedia();
}
