/*
 * Step the CallbackQueue runs with the completed Task; each dispatcher decides what to do with it.
 */
package tasks;

public interface CompletionHandler<ResultT> {
  void handle(Task<ResultT> task);
}
