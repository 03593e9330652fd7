/*
 * Turns media-source load failures reported by the player into ad error events on the presenter.
 * Only onLoadError acts; the start, completion, format-change and cancellation callbacks are
 * empty, so those events are dropped.
 */
package caldetor;

import androidx.annotation.Nullable;

import adevents.AdErrorEvent;

import aderrors.AdError2;
import aderrors.AdErrorType;

import java.io.IOException;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;

public final class PlayerErrorListener implements MediaSourceEventListener {
  public final FullScreenVideoPresenter presenter;

  public PlayerErrorListener( FullScreenVideoPresenter p) {
    presenter = p;
  }

  @Override
  public final void onLoadStarted(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }

  @Override
  public final void onLoadCompleted(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }

  @Override
  public final void onDownstreamFormatChanged(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) { }

  @Override
  public final void onLoadError(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    // Every load error becomes a PlayerError carrying the exception's message, even when
    // wasCanceled is true; the message is null if the IOException has none, and the media period
    // and load details are not passed on.
    presenter.dispatchEvent(new AdErrorEvent(new AdError2 (AdErrorType.PlayerError, error.getMessage())));
  }

  @Override
  public final void onLoadCanceled(int i, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }
}
