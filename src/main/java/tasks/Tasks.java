/*
 * Static task helpers: await blocks until a task completes, and getResult turns a finished task
 * into its result or an ExecutionException. forException builds a task that has already failed.
 */
package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import sync.AwaitListener;

public final class Tasks {

  public static <ResultT> ResultT await(@NonNull Task task)

      throws ExecutionException, InterruptedException {
    java.util.Objects.requireNonNull(task, "Task must not be null");
    boolean complete;
    synchronized (task.lock) {
      complete = task.complete;
    }
    if (complete) {
      return getResult(task);
    }

    AwaitListener awaitListener = new AwaitListener(8);
    Executor executor = TaskExecutors.BACKGROUND;
    task.addOnSuccessListener(executor, awaitListener);
    task.queue.add(new OnFailureDispatcher<>(executor, awaitListener));
    // The failure dispatcher is added after addOnSuccessListener has already drained, so without
    // this call a task finishing in between would leave it queued and the latch waiting.
    task.dispatchIfComplete();
    ((CountDownLatch) awaitListener.latch).await();

    return getResult(task);
  }

  public static <ResultT> ResultT getResult(Task task) throws ExecutionException {
    if (task.isSuccessful()) {
      return (ResultT) task.getResult();
    }

    Exception exception;
    synchronized (task.lock) {
      exception = task.exception;
    }

    // Any task that is not successful ends here, with its exception as the cause.
    throw new ExecutionException(exception);
  }

  public static <ResultT> Task forException(Exception exception) {
    Task task = new Task<>();
    task.setException(exception);
    return task;
  }
}
