/*
 * Thread-safe FIFO of completion handlers for one Task. add only enqueues. drain removes and runs
 * handlers one at a time until the queue is empty. The draining flag stops a second caller from
 * running them at the same time.
 */
package tasks;

import androidx.annotation.GuardedBy;

import java.util.ArrayDeque;
import java.util.Queue;

public final class CallbackQueue<ResultT> {

  @GuardedBy("lock")
  public Queue<CompletionHandler<ResultT>> queue;

  @GuardedBy("lock")
  public boolean draining;

  public final Object lock = new Object();

  public final void add(CompletionHandler<ResultT> handler) {
    synchronized (lock) {
      if (queue == null) {
        queue = new ArrayDeque<CompletionHandler<ResultT>>();
      }
      queue.add(handler);
    }
  }

  public final void drain(Task<ResultT> task) {
    CompletionHandler<ResultT> handler;

    synchronized (lock) {
      if (queue == null || draining) {
        return;
      }

      draining = true;
    }

    // NOTE: Handlers are executed by their Executors outside of the lock.
    while (true) {
      synchronized (lock) {
        // Each poll removes its handler, so it runs once; handlers added while the loop runs are
        // picked up before it stops.
        handler = queue.poll();
        if (handler == null) {
          draining = false;
          return;
        }
      }
      handler.handle(task);
    }
  }
}
