package tasks;

/** A listener to get notified when a task fails. */
public interface OnFailureListener {

  /**
   * Called if the task completed but did not succeed.
   */
  void onFailure(Exception e);
}
