package caldetor;

import android.app.Activity;
import android.net.Uri;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import datasource.ContentDataSource;
import datasource.DataRequest;

import playback.MediaEntry;

import mediasource.FileMediaSource;

import playerutil.PlayerUtil;

import app.tortaza.AdPlayer;

import adsloader.AdManager;

public final class PlayerFactory  {

  /**
   * A new view on every call; nothing is cached.
   */
  public final StyledPlayerView createPlayerView(Activity activity) {
    StyledPlayerView view = new StyledPlayerView(activity);
    return view;
  }

  /**
   * Builds new data-source and media-source factories on every call. The content source always
   * points at the bundled asset URI. The ad video goes in separately as a video/mp4 data URI built
   * from videoUrl.
   */
  public final AdPlayer createAdPlayer(
      Activity hostActivity,
      String videoUrl,
      AdManager adManager,
      StyledPlayerView playerView
  ) {
    ContentDataSource.Factory dataSourceFactory = new ContentDataSource.Factory(hostActivity);

    FileMediaSource.Factory mediaSourceFactory =
        new FileMediaSource.Factory(dataSourceFactory);

    FileMediaSource mediaSource = mediaSourceFactory.createMediaSource(new MediaEntry.Builder().setUri(Uri.parse("asset:///placeholder.mp4")).build());
    DataRequest mediaItem =
        new DataRequest.Builder().setUri(PlayerUtil.toDataUri("video/mp4", videoUrl)).build();

    return new AdPlayer(mediaSource, mediaItem, "NorthwindAdsId", mediaSourceFactory, adManager, playerView);
  }
}
