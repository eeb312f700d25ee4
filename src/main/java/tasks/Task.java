/*
 * Single-assignment result holder: a task completes once, with either a result or an exception.
 * Every dispatcher added before or after that moment gets the task through its CallbackQueue.
 * Completing drains the queue. Adding a listener also drains it when the task is already complete,
 * so late listeners still fire.
 */
package tasks;

import androidx.annotation.GuardedBy;

import java.util.concurrent.Executor;

public final class Task<ResultT> {

  public final Object lock = new Object();

  public final CallbackQueue<ResultT> queue = new CallbackQueue<>();

  @GuardedBy("lock")
  public boolean complete;

  @GuardedBy("lock")
  public ResultT result;

  @GuardedBy("lock")
  public Exception exception;

  public Task() {}

  public final ResultT getResult() {
    synchronized (lock) {
      if (!complete) {
        throw new IllegalStateException("Task is not yet complete");
      }

      if (exception != null) {
        throw new WrappedTaskException(exception);
      }

      return result;
    }
  }

  public final void setException(Exception e) {
    synchronized (lock) {
      if (complete) {
        // A second completion throws; TaskCompletionSource performs the same transition but
        // returns false instead.
        throw new IllegalStateException("Task is already complete");
      }
      complete = true;
      // A null exception leaves exception null, so isSuccessful then reports success.
      exception = e;
    }
    // Draining happens outside lock, so handlers on other threads can read the task meanwhile.
    queue.drain(this);
  }

  public final void setResult(ResultT result) {
    synchronized (lock) {
      if (complete) {
        throw new IllegalStateException("Task is already complete");
      }
      complete = true;
      this.result = result;
    }
    queue.drain(this);
  }

  public final Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
    Executor executor = TaskExecutors.MAIN_THREAD;
    queue.add(new OnCompleteDispatcher<>(executor, listener));
    dispatchIfComplete();
    return this;
  }

  public final Task<ResultT> addOnSuccessListener(
      Executor executor, OnSuccessListener<? super ResultT> listener) {
    queue.add(new OnSuccessDispatcher<>(executor, listener));
    dispatchIfComplete();
    return this;
  }

  public final boolean isSuccessful() {
    synchronized (lock) {
      return complete && exception == null;
    }
  }

  public final void dispatchIfComplete() {
    synchronized (lock) {
      if (!complete) {
        return;
      }
    }
    queue.drain(this);
  }
}
