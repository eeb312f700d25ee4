/*
 * Delivers one callback for a finished task. An OnCompleteDispatcher gets onComplete, and any
 * other handler is cast to OnFailureDispatcher and gets onFailure. Each listener runs while its
 * dispatcher's lock is held, and a null listener means nothing is called.
 */
package callbacks;

import tasks.CompletionHandler;
import tasks.OnCompleteDispatcher;
import tasks.OnFailureDispatcher;
import tasks.Task;

/**
 * Runs the listener of an OnCompleteDispatcher or an OnFailureDispatcher for a completed task, on
 * the dispatcher's executor.
 */
public final class CallbackRunnable implements Runnable {
  public final CompletionHandler<?> dispatcher;
  public final Task<?> task;

  public CallbackRunnable(CompletionHandler<?> dispatcher, Task<?> task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }

  @Override
  public final void run() {
    if (dispatcher instanceof OnCompleteDispatcher) {
      OnCompleteDispatcher d = (OnCompleteDispatcher) dispatcher;
      synchronized (d.lock) {
        if (d.listener != null) {
          d.listener.onComplete(task);
        }
      }
    } else {
      OnFailureDispatcher<?> d = (OnFailureDispatcher<?>) dispatcher;
      synchronized (d.lock) {
        if (d.listener != null) {
          Exception exception;
          // The task's exception is read under the task's own lock, nested inside the dispatcher's
          // lock, then passed to the failure listener.
          synchronized (task.lock) {
            exception = task.exception;
          }
          d.listener.onFailure(exception);
        }
      }
    }
  }
}
