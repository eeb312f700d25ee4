package g6;

import b6.c1_2;
import b6.r0_2;
import b6.u1_2;
import b6.z1_2;
import b6.z_2;

import java.util.concurrent.CancellationException;

import util.Extensions;

public final class f_2 {
    public static final s_2 a = new s_2("UNDEFINED");
    public static final s_2 b = new s_2("REUSABLE_CLAIMED");

    /**
     * Resumes a continuation, either by dispatching it or by running it in place.
     */
    public static final <T> void a(j5.d_2<? super T> continuation, Object result, q5.l_2<? super Throwable, h5.p_2> onCancellation) {
        if (continuation instanceof e_2) {
            e_2 uCont = (e_2) continuation;
            Object state = b6.y_2.I(result, onCancellation);
            // The state must be stored before dispatch(), because the task may start on another
            // thread at once.
            if (uCont.p.isDispatchNeeded(uCont.getContext())) {
                uCont.r = state;
                uCont.o = 1;
                uCont.p.dispatch(uCont.getContext(), uCont);
            } else {
                u1_2 eventLoopHolder = u1_2.a;
                r0_2 unconfinedLoop = u1_2.a();
                if (unconfinedLoop.I()) {
                    // Already inside the unconfined loop: queue the task instead of nesting
                    uCont.r = state;
                    uCont.o = 1;
                    unconfinedLoop.G(uCont);
                } else {
                    // H(true) is matched by E(true) on every exit, including when a second
                    // exception is rethrown.
                    unconfinedLoop.H(true);
                    try {
                        c1_2 job = uCont.getContext().get(c1_2.b_2.m);
                        int cancelled;
                        // If the job is no longer active, the state's handler gets the cause and
                        // the continuation resumes with a failure instead of the result.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = job.r();
                            if (state instanceof b6.w_2) {
                                ((b6.w_2) state).b.invoke(cause);
                            }
                            uCont.resumeWith(Extensions.createFailure(cause));
                            cancelled = 1;
                        } else {
                            cancelled = 0;
                        }
                        if (cancelled == 0) {
                            j5.d_2 delegate = uCont.q;
                            Object countOrElement = uCont.s;
                            j5.f_2 context = delegate.getContext();
                            // The value from u_2.b is handed back to u_2.a in finally, even if
                            // resumeWith throws. This is skipped only when undispatched exists and
                            // p0() returns false.
                            Object oldValue = u_2.b(context, countOrElement);
                            z1_2 undispatched;
                            if (oldValue != u_2.a_5) {
                                undispatched = z_2.b(delegate, context, oldValue);
                            } else {
                                undispatched = null;
                            }
                            try {
                                uCont.q.resumeWith(result);
                            } finally {
                                if (undispatched == null || undispatched.p0()) {
                                    u_2.a(context, oldValue);
                                }
                            }
                        }
                        // Drain the tasks queued in the unconfined loop
                        while (unconfinedLoop.K()) {}
                    } catch (Throwable e) {
                        try {
                            // Errors from the resume path go to uCont.h. If that throws too,
                            // E(true) runs first so the pairing is kept.
                            uCont.h(e, null);
                        } catch (Throwable e1) {
                            unconfinedLoop.E(true);
                            throw e1;
                        }
                    }
                    unconfinedLoop.E(true);
                }
            }
        } else {
            // Any other continuation is resumed directly, without dispatch or the event loop.
            continuation.resumeWith(result);
        }
    }

    public static void b(j5.d_2 continuation, Object result, q5.l_2 onCancellation, int mask) {
        a(continuation, result, null);
    }
}
