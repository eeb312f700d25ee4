// Stand-in for Play services' Task (tasks library), the handle a settings-client call hands back; its one
// implementation is PendingTaskImpl.
package taskapi;

public abstract class PendingTask<R> {
}
