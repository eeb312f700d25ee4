package tasks;

/**
 * Wraps the exception a task failed with.
 */
public class WrappedTaskException extends TaskException {
  /**
   * Thrown by Task.getResult, with the failure exception as its cause.
   */
  public WrappedTaskException(Throwable cause) {
    super(cause);
  }
}
