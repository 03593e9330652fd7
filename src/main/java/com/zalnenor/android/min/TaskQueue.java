/*
 * Queue of runnable tasks that can be added, cancelled and counted.
 */
package com.zalnenor.android.min;

public interface TaskQueue {

  AdRequestState getQueue();

  void enqueue(Runnable task);

  int getPendingCount();

  void cancel(Runnable task);
}
