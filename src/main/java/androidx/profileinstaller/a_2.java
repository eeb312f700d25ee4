package androidx.profileinstaller;

import java.util.concurrent.Executor;

/* Both modes run the task directly on the calling thread. */
public final class a_2 implements Executor {
    public static final a_2 direct = new a_2(0);
    public static final a_2 background = new a_2(1);
    public final int mode;

    public a_2(int i) {
        this.mode = i;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Mode only tells the two instances apart. Every value, including 1, runs the task
        // synchronously before execute returns.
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
