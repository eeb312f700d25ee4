/*
 * Completion handler that forwards successful tasks only. It ignores failed tasks and a null
 * listener. In every other case it posts a SuccessRunnable carrying the task to its executor,
 * rather than running it on the thread that completed the task.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import dispatch.SuccessRunnable;

public final class OnSuccessDispatcher<ResultT> implements CompletionHandler<ResultT> {
  public final Executor executor;
  public final Object lock = new Object();

  @Nullable
  @GuardedBy("lock")
  public final OnSuccessListener<? super ResultT> listener;

  public OnSuccessDispatcher(Executor executor, OnSuccessListener<? super ResultT> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void handle(Task<ResultT> task) {
    if (!task.isSuccessful()) {
      // Do nothing
      return;
    }

    synchronized (lock) {
      if (listener == null) {
        // No listener. Do nothing.
        return;
      }
    }

    executor.execute(new SuccessRunnable(this, task));
  }
}
