/*
 * Exposes a TagResult's error code and message as a FeedAdError; both values are read once, in the
 * constructor.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.FeedAdError;

public final class ErrorResult implements FeedAdError {
  public final int errorCode;
  public final String message;

  public ErrorResult(TagResult result) {
    this.message = result.getMessage();
    this.errorCode = result.getErrorCode();
  }

  @Override
  public final String toString() {
    // Formats as FeedAdError (code): message. For example, code 3 with message timeout gives
    // FeedAdError (3): timeout.
    StringBuilder builder = StringBuilders.newBuilder("FeedAdError (");
    builder.append(this.errorCode);
    builder.append("): ");
    builder.append(this.message);
    return builder.toString();
  }

  @Override
  public final int getErrorCode() {
    return this.errorCode;
  }

  @Override
  public final String getErrorMessage() {
    return this.message;
  }
}
