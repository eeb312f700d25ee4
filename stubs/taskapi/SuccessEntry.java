// Stand-in for Play services' success-listener entry of a Task (tasks library): once the task has succeeded, its
// listener is called with the result on the given executor, unless the entry was cancelled first.
package taskapi;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

public final class SuccessEntry<R> implements PendingTaskImpl.Entry<R> {
    private final Executor executor;
    private OnSuccessListener<? super R> listener;

    public SuccessEntry(Executor executor, OnSuccessListener<? super R> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final PendingTaskImpl<R> task) {
        if (!task.isSuccessful()) return;
        executor.execute(() -> {
            OnSuccessListener<? super R> current;
            synchronized (this) {
                current = listener;
            }
            if (current != null) current.onSuccess(task.getResult());
        });
    }

    @Override
    public synchronized void cancel() {
        listener = null;
    }
}
