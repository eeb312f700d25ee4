package androidx.profileinstaller;

import a0.i_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import e0.f_2;

import g2.o_2;

import java.util.concurrent.Executor;

import l2.r_2;

import q2.z_2;

import r5.Intrinsics;

import u1.j_2;

import x.h_2;

/* Holds two captured objects and acts as whichever callback interface gets invoked on it. */
public final class b_2 implements DeviceProfileWriter.SkipStrategy, g0.b_2.a_2, k3.a_2.a_3, h_2, g2.a_2, l1.c_2.c_3 {
    /**
     * Each override casts these fields to the types of one constructor. Call only the method that
     * matches how the instance was built, or the cast throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    public b_2(Executor executor, ProfileInstaller.DiagnosticsCallback diagnosticsCallback) {
        this.first = executor;
        this.second = diagnosticsCallback;
    }

    public b_2(f_2 source, i_2 key) {
        this.first = source;
        this.second = key;
    }

    public b_2(d2.d_2 manager, Activity activity) {
        this.first = manager;
        this.second = activity;
    }

    public b_2(Context context, q5.a_2 callback) {
        this.first = context;
        this.second = callback;
    }

    public b_2(k3.a_2.a_3 firstHandler, k3.a_2.a_3 secondHandler) {
        this.first = firstHandler;
        this.second = secondHandler;
    }

    public b_2(j_2 completion, z_2 result) {
        this.first = completion;
        this.second = result;
    }

    @Override
    public Object a() {
        f_2 source = (f_2) this.first;
        i_2 key = (i_2) this.second;
        return source.c.l(key);
    }

    @Override
    public void b(Exception exception) {
        j_2 completion = (j_2) this.first;
        z_2 result = (z_2) this.second;
        t2.a_2 unused = w2.a_2.b;
        // A null exception means success, and the stored result goes to completion. Otherwise only
        // the exception is passed on.
        if (exception != null) {
            completion.a(exception);
            return;
        }
        completion.b(result);
    }

    /* Once the review info request succeeded, launches the in-app review flow. */
    @Override
    public void c(o_2 request) {
        d2.d_2 manager = (d2.d_2) this.first;
        Activity activity = (Activity) this.second;
        Intrinsics.e(manager, "$manager");
        Intrinsics.e(activity, "$activity");
        Intrinsics.e(request, "request");
        // An unsuccessful request returns silently, and no review flow is started.
        if (!request.d()) {
            return;
        }
        Object result = request.c();
        Intrinsics.d(result, "request.result");
        ReviewInfo reviewInfo = (ReviewInfo) result;
        o_2 flow;
        // In this case no activity starts. The flow is a task that is already completed with a
        // null result.
        if (reviewInfo.b()) {
            flow = new o_2<>();
            flow.f(null);
        } else {
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.a());
            // Copies the current decor view's system UI visibility flags into the intent for the
            // wrapper activity.
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            g2.l_2 completionSource = new g2.l_2<>();
            // The receiver completes completionSource, and its task becomes the flow that the
            // listener below attaches to.
            intent.putExtra("result_receiver", new d2.c_2(manager.b, completionSource));
            activity.startActivity(intent);
            flow = completionSource.a;
        }
        Intrinsics.d(flow, "manager.launchReviewFlow(activity, reviewInfo)");
        Log.e("ici", "review");
        flow.a(y.c_2.z);
    }

    @Override
    public void d(k3.b_2 provider) {
        k3.a_2.a_3 firstHandler = (k3.a_2.a_3) this.first;
        k3.a_2.a_3 secondHandler = (k3.a_2.a_3) this.second;
        k3.a_2.a_3<Object> unusedHandler = r_2.c;
        // Both handlers get the same provider, the first before the second.
        firstHandler.d(provider);
        secondHandler.d(provider);
    }

    @Override
    public boolean shouldSkip(long j, DeviceProfileWriter.ExistingProfileState existingProfileState) {
        // Only valid for instances built with an Executor and a DiagnosticsCallback.
        return ProfileInstaller.a((Executor) this.first, (ProfileInstaller.DiagnosticsCallback) this.second, j, existingProfileState);
    }
}
