/*
 * With the limit of 2, the first elapsed delay posts onTick and the second posts onGiveUp; both
 * run on the handler's thread, not the timer's.
 */
package com.zalnenor.android.min;

import android.os.Handler;

public final class RetryTimer {
  public final Runnable onTick;
  public final Runnable onGiveUp;
  public final Handler handler;
  public int failCount;
  public DelayedAction timer;

  // Called when the delay elapses: gives up once the count is reached, otherwise ticks and waits again.
  public final void tick() {
    ++this.failCount;
    if (this.failCount >= 2) {
      this.handler.post(this.onGiveUp);
    } else {
      this.handler.post(this.onTick);
      this.schedule();
    }

  }

  public final void schedule() {
    this.timer = new DelayedAction(5000L, this::tick);
  }

  /**
   * Needs a scheduled timer, which the constructor guarantees; it cancels only the current delay.
   */
  public final void stop() {
    this.timer.timer.cancel();
    this.failCount = Integer.MAX_VALUE;
  }

  public RetryTimer(Runnable onTick, Runnable onGiveUp, Handler handler) {
    this.onGiveUp = onGiveUp;
    this.onTick = onTick;
    this.handler = handler;
    this.schedule();
  }
}
