package tasks;

import androidx.annotation.NonNull;

/**
 * A listener notified when a {@link Task} completes.
 *
 * @param <ResultT>  The type of the value of this Task if the operation is successful.
 */
public interface OnCompleteListener<ResultT> {
  /**
   * Called when the task completes, whether it succeeded or failed.
   * @param task an object representing the original task that this listener was attached to.
   */
  void onComplete(@NonNull Task<ResultT> task);
}
