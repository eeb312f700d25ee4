// Stand-in for Play services' TaskApiCall and its Builder (settings client): the runner a client runs for one call,
// tagged with the call's method key.
package apicall;

import taskapi.PendingTaskImpl;

public final class TaskCall<A, R> {
    /** Runs the call on the client and completes the task with its answer. */
    public interface Runner<A, R> {
        void run(A client, PendingTaskImpl<R> task);
    }

    public final Runner<A, R> runner;
    public final int methodKey;

    private TaskCall(Runner<A, R> runner, int methodKey) {
        this.runner = runner;
        this.methodKey = methodKey;
    }

    public static final class Builder<A, R> {
        public Runner<A, R> runner;
        public int methodKey;

        /** The settings check passes no options (null). */
        public Builder(Void options) {
        }

        public TaskCall<A, R> build() {
            return new TaskCall<>(runner, methodKey);
        }
    }
}
