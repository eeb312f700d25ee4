package tasks;

import java.util.concurrent.Executor;

import threading.MainThreadExecutor;

/**
 * Both executors are shared singletons, created once when this class loads.
 */
public final class TaskExecutors {

  public static final Executor MAIN_THREAD = new MainThreadExecutor();

  public static final Executor BACKGROUND = new BackgroundExecutor();
}
