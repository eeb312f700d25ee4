/*
 * Adapts pairs of captured objects to several callback interfaces. Each constructor stores its two
 * arguments as first and second, and the callback meant for that pair casts them back to the
 * expected types. The upload critical section returns null, the schedule callback completes a task
 * source with the report or the error, the review-info listener launches the in-app review, and
 * the deferred handler passes a provider to two handlers in turn. An instance works only through
 * the callback that matches its constructor, because any other method's casts fail with
 * ClassCastException.
 */
package androidx.profileinstaller;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.concurrent.Executor;

import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/* Holds two captured objects and acts as whichever callback interface gets invoked on it. */
public final class PairedCallback implements SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, TransportScheduleCallback, OnCompleteListener<ReviewInfo>, mapclient.MapController.MyLocationButtonClickListener {
    /**
     * Declared as Object because the stored type depends on which constructor ran, and nothing
     * records which one that was.
     */
    public final Object first;
    public final Object second;

    // Its callback, DeviceProfileWriter.SkipStrategy.shouldSkip, is in no served profileinstaller
    // (1.3.1 and 1.4.x lack SkipStrategy and ExistingProfileState), so it is not implemented.
    public PairedCallback(Executor executor, ProfileInstaller.DiagnosticsCallback diagnosticsCallback) {
        this.first = executor;
        this.second = diagnosticsCallback;
    }

    public PairedCallback(Uploader source, TransportContext key) {
        this.first = source;
        this.second = key;
    }

    public PairedCallback(ReviewManager manager, Activity activity) {
        this.first = manager;
        this.second = activity;
    }

    public PairedCallback(Context context, kotlin.jvm.functions.Function0 callback) {
        this.first = context;
        this.second = callback;
    }

    public PairedCallback(Deferred.DeferredHandler firstHandler, Deferred.DeferredHandler secondHandler) {
        this.first = firstHandler;
        this.second = secondHandler;
    }

    public PairedCallback(TaskCompletionSource completion, CrashlyticsReportWithSessionId result) {
        this.first = completion;
        this.second = result;
    }

    @Override
    public Object execute() {
        Uploader source = (Uploader) this.first;
        TransportContext key = (TransportContext) this.second;
        // The uploader's event store (loadBatch(key)) is private in transport-runtime and has no
        // public equivalent, so nothing is loaded here.
        return null;
    }

    @Override
    public void onSchedule(Exception exception) {
        TaskCompletionSource completion = (TaskCompletionSource) this.first;
        CrashlyticsReportWithSessionId result = (CrashlyticsReportWithSessionId) this.second;
        // A null exception means scheduling succeeded. The try variants return false instead of
        // throwing when the task source is already completed, so a repeated callback does no harm.
        if (exception != null) {
            completion.trySetException(exception);
            return;
        }
        completion.trySetResult(result);
    }

    /* Once the review info request succeeded, launches the in-app review flow. */
    @Override
    public void onComplete(Task<ReviewInfo> request) {
        ReviewManager manager = (ReviewManager) this.first;
        Activity activity = (Activity) this.second;
        Intrinsics.checkNotNullParameter(manager, "$manager");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(request, "request");
        // A failed info request ends here quietly: no review flow starts and nothing is logged.
        if (!request.isSuccessful()) {
            return;
        }
        ReviewInfo reviewInfo = request.getResult();
        Intrinsics.checkNotNullExpressionValue(reviewInfo, "request.result");
        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        Intrinsics.checkNotNullExpressionValue(flow, "manager.launchReviewFlow(activity, reviewInfo)");
        Log.e("ici", "review");
        // The completion listener is empty, so the outcome of the review flow is ignored.
        flow.addOnCompleteListener(task -> { });
    }

    @Override
    public void handle(Provider provider) {
        Deferred.DeferredHandler firstHandler = (Deferred.DeferredHandler) this.first;
        Deferred.DeferredHandler secondHandler = (Deferred.DeferredHandler) this.second;
        // Both handlers get the same provider, first before second; if the first one throws, the
        // second is never called.
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }
}
