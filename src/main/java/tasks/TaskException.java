package tasks;

/**
 * Unchecked exception raised by tasks.
 */
public abstract class TaskException extends RuntimeException {

  /**
   * Base for the unchecked exceptions that tasks throw.
   */
  public TaskException(String message) {
    super(message);
  }

  public TaskException(Throwable cause) {
    super(cause);
  }
}
