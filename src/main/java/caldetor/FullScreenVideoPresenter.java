/*
 * Shows a full-screen video ad. ExoPlayer plays an AdsMediaSource that playerFactory builds from
 * the ad's video content, an ImaAdsLoader and a StyledPlayerView made at construction.
 * onLifecycleEvent starts and releases the player as the host's lifecycle moves, and ON_DESTROY
 * frees the loader and drops the activity, ad data and view. The loader reports ad events to
 * onAdEvent, which turns them into loaded, progress and completed events; media source errors
 * reach a PlayerErrorListener. Each startPlayer needs a host, an activity and ad data, and must be
 * paired with a releasePlayer before the next one.
 */
package caldetor;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import adevents.AdCompletedEvent;
import adevents.AdErrorEvent;
import adevents.AdEventChannel;
import adevents.AdLoadedEvent;
import adevents.AdProgressEvent;

import com.azerion.improvedigital.sdk.fullscreenad.AdsActivity;
import com.azerion.improvedigital.sdk.fullscreenad.FullScreenCaldeTor;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.ExoPlayer;

import aderrors.AdError2;
import aderrors.AdErrorType;

import adcontext.AdContext;

import urllauncher.ActivityUrlLauncher;

import addata.FullScreenAdData;

import logging.Logger;

import com.google.android.exoplayer2.source.ads.AdsMediaSource;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;

/**
 * Plays a full-screen video ad. The player is created in startPlayer and torn down in
 * releasePlayer; the lifecycle switch decides when each runs.
 */
public final class FullScreenVideoPresenter extends FullScreenCaldeTor implements AdEvent.AdEventListener {
  /**
   * Supplies the player view at construction and the ad media source at each start.
   */
  public PlayerFactory playerFactory;
  public Activity activity;
  public FullScreenAdData adData;
  /**
   * Non-null from a started player until releasePlayer; ON_RESUME reads it to tell whether
   * playback is already set up.
   */
  public ExoPlayer player;
  /**
   * The ad media source of the current start; each startPlayer replaces it.
   */
  public AdsMediaSource adPlayer;
  /**
   * Created on the first start and reused afterwards.
   */
  public PlayerErrorListener playerListener;
  public StyledPlayerView playerView;
  /**
   * The thread on which the media source delivers its events to playerListener.
   */
  public Handler handler;
  /**
   * The ads loader, which is kept across player restarts and released on ON_DESTROY.
   */
  public ImaAdsLoader adManager;
  public Logger logger;

  @Override
  public final void onLifecycleEvent(LifecycleEvent event) {
    // above API 23 playback follows start/stop, otherwise resume/pause
    switch (event) {
      case ON_START:
        // Above API 23, start and stop drive the player; at 23 and below, resume and pause do.
        // Each start must pair with the matching release, or two players end up live.
        this.playerFactory.getClass();

        // For example, on API 30, ON_START starts the player, ON_RESUME then finds it set and does
        // nothing, ON_PAUSE does nothing, and ON_STOP releases it. On API 23, ON_START does
        // nothing, ON_RESUME starts the player and ON_PAUSE releases it.
        if (Util.SDK_INT > 23) {
          logger.getClass();
          Logger.log("FullScreenVideoPresenter onStart", 1);
          startPlayer();
          StyledPlayerView playerView = this.playerView;
          if (playerView != null) {
            // Matched by playerView.onPause in the branches that release the player.
            playerView.onResume();
          }
        }
        break;
      case ON_RESUME:
        this.playerFactory.getClass();
        // Above API 23 this restarts only if no player exists, for example when the ON_START
        // attempt returned early. At 23 and below it always starts, relying on ON_PAUSE to have
        // released the previous player.
        if (Util.SDK_INT <= 23 || this.player == null) {
          logger.getClass();
          Logger.log("FullScreenVideoPresenter onResume", 1);
          startPlayer();
          StyledPlayerView playerView = this.playerView;
          if (playerView != null) {
            playerView.onResume();
          }
        }
        break;
      case ON_PAUSE:
        this.playerFactory.getClass();
        if (Util.SDK_INT <= 23) {
          logger.getClass();
          Logger.log("FullScreenVideoPresenter onPause", 1);
          StyledPlayerView playerView = this.playerView;
          if (playerView != null) {
            playerView.onPause();
          }

          // The view is paused before the player is released.
          this.releasePlayer();
        }
        break;
      case ON_STOP:
        this.playerFactory.getClass();

        if (Util.SDK_INT > 23) {
          StyledPlayerView playerView = this.playerView;
          if (playerView != null) {
            playerView.onPause();
          }

          this.releasePlayer();
        }
        break;
      case ON_DESTROY:
        // The ad manager is nulled after release, so a later startPlayer would build a fresh one.
        // The ad views are cleared before the view reference is dropped.
        super.release();
        logger.getClass();
        Logger.log("FullScreenVideoPresenter onDestroy", 1);
        if (this.adManager != null) {
          adManager.release();
          this.adManager = null;
        }

        // With activity null as well, a later startPlayer stops at the activity check and
        // dispatches NonActivityContext.
        this.adData = null;
        this.activity = null;
        StyledPlayerView playerView = this.playerView;
        if (playerView != null) {
          ViewGroup adViewGroup = playerView.getAdViewGroup();
          if (adViewGroup != null) {
            adViewGroup.removeAllViews();
          }
        }

        this.playerView = null;
    }
  }

  @Override
  public final View createAdView() {
    // Returns the same view on every call, not a new one.
    return playerView;
  }

  public final void emitProgress(int advertQuartile) {
    // Wraps a progress code in an AdProgressEvent; onAdEvent supplies codes 2 to 6.
    dispatchEvent(new AdProgressEvent(advertQuartile));
  }

  /**
   * Detaches the listener first so no error events arrive for a player being released. adPlayer
   * itself stays set and is replaced on the next start.
   */
  public final void releasePlayer() {
    if (adPlayer != null) {
      adPlayer.removeEventListener(playerListener);
    }

    if (player != null) {
      // the position is read but not kept
      Math.max(0L, player.getContentPosition());
      player.release();
      // Cleared so that, above API 23, a later ON_RESUME builds a new player.
      player = null;
    }

    if (playerView != null) {
      // Unbinds the view from the released player.
      playerView.setPlayer(null);
    }

    // With a manager, detaching the player is enough. Without one, the ad views are cleared here
    // directly.
    if (adManager != null) {
      adManager.setPlayer(null);
    } else {
      StyledPlayerView playerView = this.playerView;
      if (playerView != null) {
        ViewGroup adViewGroup = playerView.getAdViewGroup();
        if (adViewGroup != null) {
          adViewGroup.removeAllViews();
        }
      }
    }
  }

  /**
   * Order of guards: no host returns silently, no activity gives NonActivityContext, no ad data
   * gives NoAdData. Any exception after that becomes a PlayerError, and player may stay assigned.
   */
  public final void startPlayer() {
    try {
      if (activityHost == null) return;
      Activity currentHostActivity = activity;
      if (currentHostActivity == null) {
        dispatchEvent(new AdErrorEvent(new AdError2 (AdErrorType.NonActivityContext)));
        return;
      }

      if (adData == null) {
        dispatchEvent(new AdErrorEvent(new AdError2 (AdErrorType.NoAdData)));
        return;
      }

      playerFactory.getClass();
      // A new player for each start, built on the host activity.
      ExoPlayer newPlayer = (new ExoPlayer.Builder(currentHostActivity)).build();
      player = newPlayer;
      playerView.setPlayer(player);
      // With no playback controls, the user cannot pause or seek the ad.
      playerView.setUseController(false);

      // Created once and reused across restarts, with this presenter receiving its ad events.
      if (adManager == null) {
        PlayerFactory factory = this.playerFactory;
        Activity builderActivity = this.activity;
        factory.getClass();
        ImaAdsLoader.Builder builder = new ImaAdsLoader.Builder(builderActivity);
        builder.setAdEventListener(this);
        adManager = builder.build();
      }

      // Binds the kept loader to this start's player; releasePlayer undoes this with
      // setPlayer(null).
      adManager.setPlayer(player);
      AdsMediaSource mAdPlayer =
          this.playerFactory.createAdPlayer(
              activity,
              adData.videoContent,
              adManager,
              playerView
          );
      this.adPlayer = mAdPlayer;
      // The listener is created once and reused, so releasePlayer removes the same instance that
      // was added.
      adPlayer.addEventListener(handler, playerListener == null ? (playerListener = new PlayerErrorListener(this)) : playerListener);
      // The source must be set before prepare; playWhenReady makes playback begin as soon as it is
      // ready.
      player.setMediaSource(adPlayer);
      player.setPlayWhenReady(true);
      player.prepare();
    } catch (Exception exc) {
      exc.printStackTrace();
      // The message is null when the exception carries none.
      dispatchEvent(new AdErrorEvent(new AdError2 (AdErrorType.PlayerError, exc.getMessage())));
    }
  }

  @Override
  public final void onAdEvent(AdEvent adEvent) {

    AdEvent.AdEventType adEventType = adEvent.getType();
    // Progress codes: first quartile 2, click 3, midpoint 4, third quartile 5, all complete 6.
    // Other event types are ignored.
    switch (adEventType) {
      case STARTED:
        // Sent when playback of the ad starts.
        dispatchEvent(new AdLoadedEvent());
        FullScreenAdData ad = adData;
        // The host must be an AdsActivity, or the cast throws. Back press is enabled only when no
        // countdown is used; with a countdown but no host, it is left unchanged.
        if (ad != null && ad.countdownEnabled) {
          AdContext ac = this.activityHost;
          if (ac != null) {
            ((AdsActivity) ac).showCountdown(8388659);
          }
        } else {
          this.backPressAllowed = true;
        }

        return;
      case FIRST_QUARTILE:
        this.emitProgress(2);
        return;
      case CLICKED:
        this.emitProgress(3);
        return;
      case MIDPOINT:
        this.emitProgress(4);
        return;
      case THIRD_QUARTILE:
        this.emitProgress(5);
        return;
      case ALL_ADS_COMPLETED:
        this.emitProgress(6);
        // Progress 6 is dispatched before the completed event.
        this.dispatchEvent(new AdCompletedEvent());
        return;
    }
  }

  public FullScreenVideoPresenter(
      AdContext host,
      AdEventChannel events,
      ActivityUrlLauncher urlLauncher,
      Activity hostActivity,
      FullScreenAdData ad,
      PlayerFactory playerFactory,
      Handler handler,
      Logger logger
  ) {
    // The base class receives the same ad data; this class keeps its own reference so that
    // ON_DESTROY can drop it.
    super(host, events, urlLauncher, ad, logger);

    this.playerFactory = playerFactory;
    this.activity = hostActivity;
    this.adData = ad;
    // Passed to the media source when the error listener is added.
    this.handler = handler;
    // The view is created eagerly, so createAdView returns it right away and returns null only
    // after ON_DESTROY.
    playerView = this.playerFactory.createPlayerView(hostActivity);
    this.logger = logger;
  }
}
