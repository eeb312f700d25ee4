/*
 * Producer side of a Task: the first setResult or setException completes it and returns true.
 * Later calls return false and change nothing. Each update is made under task.lock, and the queue
 * is drained afterwards.
 */
package tasks;

public final class TaskCompletionSource<ResultT> {

  public final Task<ResultT> task = new Task<>();

  public final boolean setException(Exception exception) {
    Task<ResultT> task = this.task;
    synchronized (task.lock) {
      if (task.complete) {
        return false;
      }

      task.complete = true;
      task.exception = exception;
    }

    task.queue.drain(task);
    return true;
  }

  public final boolean setResult(ResultT result) {
    Task<ResultT> task = this.task;
    synchronized (task.lock) {
      if (task.complete) {
        return false;
      }

      task.complete = true;
      task.result = result;
    }

    task.queue.drain(task);
    return true;
  }
}
