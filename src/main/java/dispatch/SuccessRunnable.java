package dispatch;

import tasks.OnSuccessDispatcher;
import tasks.Task;

/** Runs the listener of an OnSuccessDispatcher with the result of a successful task. */
public final class SuccessRunnable implements Runnable {
  public final OnSuccessDispatcher dispatcher;
  public final Task<?> task;

  public SuccessRunnable(OnSuccessDispatcher<?> dispatcher, Task<?> task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (dispatcher.lock) {
      if (dispatcher.listener != null) {
        dispatcher.listener.onSuccess(task.getResult());
      }
    }
  }
}
