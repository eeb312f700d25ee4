/*
 * Completion handler for failure listeners: it skips successful tasks and otherwise posts a
 * CallbackRunnable carrying the task to its executor. Tasks.await adds one directly to a task's
 * queue so that failure is covered as well as success.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

import callbacks.CallbackRunnable;

public final class OnFailureDispatcher<ResultT> implements CompletionHandler<ResultT> {
  public final Executor executor;
  public final Object lock = new Object();

  @Nullable
  @GuardedBy("lock")
  public final OnFailureListener listener;

  public OnFailureDispatcher(Executor executor, OnFailureListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void handle(Task<ResultT> task) {
    if (task.isSuccessful()) {
      return;
    }

    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }

    executor.execute(new CallbackRunnable(this, task));
  }
}
