package tasks;

/** A listener to get notified when a task succeeds. */
public interface OnSuccessListener<ResultT> {

  /**
   * Called if the task is completed successfully.
   */
  void onSuccess(ResultT result);
}
