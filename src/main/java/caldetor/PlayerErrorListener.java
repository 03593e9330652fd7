package caldetor;

import androidx.annotation.Nullable;

import adevents.AdErrorEvent;

import aderrors.AdError2;
import aderrors.AdErrorType;

import java.io.IOException;

import mediasource.LoadData;
import mediasource.LoadInfo;
import mediasource.MediaEventListener;
import mediasource.PlayableSource;

/**
 * Turns media load failures into ad error events; all other load callbacks are deliberately
 * no-ops.
 */
public final class PlayerErrorListener implements MediaEventListener {
  public final FullScreenVideoCaldeTor presenter;

  public PlayerErrorListener( FullScreenVideoCaldeTor p) {
    presenter = p;
  }

  @Override
  public final void onLoadStarted(int i, @Nullable PlayableSource.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) { }

  @Override
  public final void onLoadCompleted(int i, @Nullable PlayableSource.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) { }

  @Override
  public final void onDownstreamFormatChanged(int i, @Nullable PlayableSource.PeriodId mediaPeriodId, LoadData mediaLoadData) { }

  /**
   * Every load error becomes a PlayerError, even when wasCanceled is true. The IOException message
   * may be null, and the error event carries it as is.
   */
  @Override
  public final void onLoadError(int i, @Nullable PlayableSource.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCanceled) {
    presenter.dispatchEvent(new AdErrorEvent(new AdError2 (AdErrorType.PlayerError, error.getMessage())));
  }

  @Override
  public final void onLoadCanceled(int i, @Nullable PlayableSource.PeriodId mediaPeriodId, LoadInfo loadEventInfo, LoadData mediaLoadData) { }
}
