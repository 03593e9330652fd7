/*
 * Builds the player view and a media source that plays an ad alongside a bundled asset video.
 * createAdPlayer uses one ProgressiveMediaSource factory for both the content source and the ad
 * source, while the IMA loader and view supplied by the caller drive ad playback.
 */
package caldetor;

import android.app.Activity;
import android.net.Uri;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.source.ads.AdsMediaSource;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;

public final class PlayerFactory  {

  public final StyledPlayerView createPlayerView(Activity activity) {
    return new StyledPlayerView(activity);
  }

  public final AdsMediaSource createAdPlayer(
      Activity hostActivity,
      String videoUrl,
      ImaAdsLoader adManager,
      StyledPlayerView playerView
  ) {
    DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(hostActivity);

    ProgressiveMediaSource.Factory mediaSourceFactory =
        new ProgressiveMediaSource.Factory(dataSourceFactory);

    ProgressiveMediaSource mediaSource = mediaSourceFactory.createMediaSource(new MediaItem.Builder().setUri(Uri.parse("asset:///placeholder.mp4")).build());
    // The videoUrl string is encoded into a data URI rather than used as a location, so the ads
    // loader reads the string's own text as the ad tag content.
    DataSpec mediaItem =
        new DataSpec.Builder().setUri(Util.getDataUriForString("video/mp4", videoUrl)).build();

    return new AdsMediaSource(mediaSource, mediaItem, "NorthwindAdsId", mediaSourceFactory, adManager, playerView);
  }
}
