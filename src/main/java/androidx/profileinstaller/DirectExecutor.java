/*
 * Executor that runs each task synchronously inside execute, so the task has finished before
 * execute returns, and any exception it throws reaches the caller.
 */
package androidx.profileinstaller;

import java.util.concurrent.Executor;

/* Both modes run the task directly on the calling thread. */
public final class DirectExecutor implements Executor {
    /**
     * Shared instances; mode is the only difference between them and does not change what execute
     * does.
     */
    public static final DirectExecutor direct = new DirectExecutor(0);
    public static final DirectExecutor background = new DirectExecutor(1);
    public final int mode;

    public DirectExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
