/*
 * Wraps an observer so that events reach it one at a time, even when onNext, onError and
 * onComplete are called from several threads. The first caller to find emitting false delivers its
 * event directly. Callers that arrive while another thread is emitting add their event to a queue
 * of four-slot chunks. After each onNext, the emitting thread drains that queue until it is empty
 * or a terminal event has been delivered. The done flag turns later events into no-ops, and late
 * errors go to RxJavaPlugins.
 */
package app.rx;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.plugins.RxJavaPlugins;

import rxutil.AppendOnlyLinkedArrayList;
import rxutil.NotificationLite;

public final class SafeObserver<T> implements Observer<T>, Disposable {
  public final Observer<? super T> downstream;
  public Disposable upstream;

  public volatile boolean done;

  public AppendOnlyLinkedArrayList<Object> queue;

  public SafeObserver(Observer<? super T> actual) {
    this.downstream = actual;
  }

  @Override
  public void onComplete() {
    // This fast check runs outside the lock. It is repeated inside the lock because another thread
    // may finish in between.
    if (done) {
      return;
    }
    synchronized (this) {
      if (done) {
        return;
      }
      if (!this.emitting) {
        done = true;
        this.emitting = true;
      } else {
        AppendOnlyLinkedArrayList<Object> queue = this.queue;
        if (queue == null) {
          queue = new AppendOnlyLinkedArrayList<>(4);
          this.queue = queue;
        }
        queue.add(NotificationLite.COMPLETE);
        return;
      }
    }

    downstream.onComplete();
  }
  
  public boolean emitting;

  @Override
  public void onNext(T value) {
    if (done) {
      return;
    }
    // A null item is treated as a protocol error: the upstream is cancelled and the observer
    // receives a NullPointerException instead.
    if (value == null) {
      upstream.dispose();
      onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
      return;
    }
    synchronized (this) {
      if (done) {
        return;
      }
      if (this.emitting) {
        AppendOnlyLinkedArrayList<Object> queue = this.queue;
        if (queue == null) {
          queue = new AppendOnlyLinkedArrayList<Object>(4);
          this.queue = queue;
        }
        queue.add(value);
        return;
      }
      emitting = true;
    }

    downstream.onNext(value);

    // Keeps draining until a pass under the lock finds no queue. Only then is emitting cleared, so
    // items queued in the meantime are never left behind.
    for (;;) {
      AppendOnlyLinkedArrayList<Object> queue;
      synchronized (this) {
        queue = this.queue;
        if (queue == null) {
          this.emitting = false;
          return;
        }
        this.queue = null;
      }

      // Deliver the queued items chunk by chunk; slot 4 links to the next chunk.
      boolean terminated = false;
      Object[] array = queue.head;
      outer:
      while (array != null) {
        for (int index = 0; index < 4; index++) {
          Object item = array[index];
          // A null slot marks the end of the filled part of the last chunk.
          if (item == null) {
            break;
          }
          if (item == NotificationLite.COMPLETE) {
            downstream.onComplete();
            terminated = true;
          } else if (item instanceof NotificationLite.ErrorNotification) {
            downstream.onError(((NotificationLite.ErrorNotification) item).e);
            terminated = true;
          } else if (item instanceof NotificationLite.DisposableNotification) {
            NotificationLite.DisposableNotification notification = (NotificationLite.DisposableNotification) item;
            downstream.onSubscribe(null);
          } else {
            downstream.onNext((T) item);
          }
          if (terminated) {
            break outer;
          }
        }
        array = (Object[]) array[4];
      }

      // After onComplete or onError the loop stops and emitting stays set, so no later call can
      // start delivering.
      if (terminated) {
        return;
      }
    }
  }

  @Override
  public void onError(Throwable throwable) {
    // Errors that arrive after termination cannot go downstream, so they are handed to the global
    // RxJavaPlugins handler.
    if (done) {
      RxJavaPlugins.onError(throwable);
      return;
    }

    boolean reportError;
    synchronized (this) {
      if (done) {
        reportError = true;
      } else
      if (emitting) {
        done = true;
        AppendOnlyLinkedArrayList<Object> queue = this.queue;
        if (queue == null) {
          queue = new AppendOnlyLinkedArrayList<Object>(4);
          this.queue = queue;
        }
        
        // The error takes the first slot so it is delivered before anything else.
        NotificationLite.ErrorNotification error = new NotificationLite.ErrorNotification(throwable);
        queue.head[0] = error;
        return;
      } else {
        done = true;
        emitting = true;
        reportError = false;
      }
    }
    if (reportError) {
      RxJavaPlugins.onError(throwable);
      return;
    }

    downstream.onError(throwable);
  }

  @Override
  public void dispose() {
    upstream.dispose();
  }

  @Override
  public boolean isDisposed() {
    return upstream.isDisposed();
  }

  @Override
  public void onSubscribe(Disposable d) {
    // validate accepts only the first Disposable. A second onSubscribe is rejected and not passed
    // downstream.
    if (DisposableHelper.validate(upstream, d)) {
      upstream = d;

      downstream.onSubscribe(this);
    }
  }
}
