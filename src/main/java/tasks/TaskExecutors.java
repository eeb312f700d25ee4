/*
 * Shared executors: MAIN_THREAD reuses the Play services main-thread task executor, and BACKGROUND
 * is one BackgroundExecutor instance.
 */
package tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {

  public static final Executor MAIN_THREAD = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;

  public static final Executor BACKGROUND = new BackgroundExecutor();
}
