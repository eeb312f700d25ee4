// Stand-in for Play services' main-thread task executor (tasks library): runs each command on the main looper.
package taskapi;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutors {
    public static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    private MainThreadExecutors() {
    }
}
