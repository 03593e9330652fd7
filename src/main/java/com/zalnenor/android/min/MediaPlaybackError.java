/*
 * Tag result for a failed media playback. It passes null as the second base argument and reports
 * reason ErrorReasonMediaPlaybackFailed with error code 4.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * Media playback failure, reported with status code 403.
 */
public final class MediaPlaybackError extends TagResult {

  public MediaPlaybackError(
          final String adUnitId,
          final String placementId,
          final String message,
          final Tags$GetNativeTagResponse tag,
          final Collection<String> trackedEvents
  ) {
    super(
            adUnitId,
            null,
            placementId,
            message,
            tag,
            trackedEvents,
            403
    );
  }

  @Override
  public final ErrorReason getErrorReason() {
    return ErrorReason.ErrorReasonMediaPlaybackFailed;
  }

  @Override
  public final int getErrorCode() {
    // This error code is separate from the 403 status handed to TagResult.
    return 4;
  }

}
