/*
 * Completion handler that posts a CallbackRunnable for its listener to the given executor,
 * whatever the task's outcome; one built with a null listener does nothing.
 * Task.addOnCompleteListener creates it with the main-thread executor.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import callbacks.CallbackRunnable;

public final class OnCompleteDispatcher<ResultT> implements CompletionHandler<ResultT> {
  public final Executor executor;
  public final Object lock = new Object();

  @Nullable
  @GuardedBy("lock")
  public final OnCompleteListener<ResultT> listener;

  public OnCompleteDispatcher(Executor executor, OnCompleteListener<ResultT> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void handle(Task<ResultT> task) {
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }
    executor.execute(new CallbackRunnable(this, task));
  }
}
