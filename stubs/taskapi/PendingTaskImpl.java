// Stand-in for Play services' Task implementation (tasks library): completed once with a result or an exception; its
// queued listener entries are handed the task by flushListeners() once it is complete. LifecycleCallback stands in
// for the per-activity lifecycle callback that drops an activity's listener entries when the activity stops.
package taskapi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PendingTaskImpl<R> extends PendingTask<R> {
    /** A listener waiting for the task; cancel() drops its listener. */
    public interface Entry<R> {
        void onComplete(PendingTaskImpl<R> task);

        void cancel();
    }

    public final Queue<Entry<R>> listeners = new ConcurrentLinkedQueue<>();
    private boolean complete;
    private R result;
    private Exception exception;

    /**
     * Only records the outcome and notifies no listener, so flushListeners() must be called
     * afterwards, unlike Play services, whose Task calls its queued listeners as soon as it
     * completes.
     */
    public synchronized void setResult(R result) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.result = result;
        complete = true;
    }

    public synchronized void setException(Exception exception) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.exception = exception;
        complete = true;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Returns the stored value, which is null while the task is incomplete or after a failure,
     * unlike Play services, which throws IllegalStateException before completion and
     * RuntimeExecutionException after a failure.
     */
    public synchronized R getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void flushListeners() {
        synchronized (this) {
            if (!complete) return;
        }
        Entry<R> entry;
        while ((entry = listeners.poll()) != null) {
            entry.onComplete(this);
        }
    }

    public static final class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
        private static final Map<Activity, LifecycleCallback> CALLBACKS = new HashMap<>();
        private final Activity activity;
        private final List<Entry<?>> entries = new ArrayList<>();

        private LifecycleCallback(Activity activity) {
            this.activity = activity;
        }

        public static LifecycleCallback forActivity(Activity activity) {
            synchronized (CALLBACKS) {
                LifecycleCallback callback = CALLBACKS.get(activity);
                if (callback == null) {
                    callback = new LifecycleCallback(activity);
                    CALLBACKS.put(activity, callback);
                    activity.getApplication().registerActivityLifecycleCallbacks(callback);
                }
                return callback;
            }
        }

        public void register(Entry<?> entry) {
            synchronized (entries) {
                entries.add(entry);
            }
        }

        @Override
        public void onActivityStopped(Activity stopped) {
            if (stopped != activity) return;
            synchronized (CALLBACKS) {
                CALLBACKS.remove(activity);
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            synchronized (entries) {
                for (Entry<?> entry : entries) {
                    entry.cancel();
                }
                entries.clear();
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
        }
    }
}
