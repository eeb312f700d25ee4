// Stand-in for Play services' failure-listener entry of a Task (tasks library): once the task has failed, its
// listener is called with the exception on the given executor, unless the entry was cancelled first.
package taskapi;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

public final class FailureEntry<R> implements PendingTaskImpl.Entry<R> {
    private final Executor executor;
    private OnFailureListener listener;

    public FailureEntry(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final PendingTaskImpl<R> task) {
        final Exception exception = task.getException();
        if (exception == null) return;
        executor.execute(() -> {
            OnFailureListener current;
            synchronized (this) {
                current = listener;
            }
            if (current != null) current.onFailure(exception);
        });
    }

    @Override
    public synchronized void cancel() {
        listener = null;
    }
}
