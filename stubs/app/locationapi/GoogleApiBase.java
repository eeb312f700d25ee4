// Stand-in for the base of Google Play services API clients (GoogleApi) as the location settings client uses it.
// Play services are absent on this host, so doApiCall(kind, call) runs the call's runner here, in-process, against
// this client and hands back the task it completes (kind 0 is a read, as the settings check is).
package app.locationapi;

import apicall.TaskCall;
import taskapi.PendingTask;
import taskapi.PendingTaskImpl;

public abstract class GoogleApiBase {
    @SuppressWarnings("unchecked")
    public <A extends GoogleApiBase, R> PendingTask<R> doApiCall(int kind, TaskCall<A, R> call) {
        PendingTaskImpl<R> task = new PendingTaskImpl<>();
        call.runner.run((A) this, task);
        return task;
    }
}
