/*
 * Resumes a continuation with a result in one of three ways: through its dispatcher, by queuing on
 * the thread's active unconfined event loop, or by running it inline on the current thread. The
 * inline path first checks the context's Job. It resumes with a cancellation failure if that Job
 * is no longer active. Otherwise it resumes the inner continuation with thread-context elements
 * installed and then restored. Afterwards it drains any unconfined tasks queued meanwhile.
 * Continuations that are not DispatchedContinuation are resumed directly.
 */
package app.coroutines;

import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;

public final class DispatchedContinuationKt {
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");

    public static final <T> void resumeCancellableWith(kotlin.coroutines.Continuation<? super T> continuation, Object result, kotlin.jvm.functions.Function1<? super Throwable, kotlin.Unit> onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation uCont = (DispatchedContinuation) continuation;
            // state bundles the result with onCancellation. Only the two queued paths store it in
            // _state; the inline path hands the raw result to the inner continuation.
            Object state = CompletionStateKt.toState(result, onCancellation);
            // When no dispatch is needed, the continuation may run on the current thread, either
            // queued or inline.
            if (uCont.dispatcher.isDispatchNeeded(uCont.getContext())) {
                uCont._state = state;
                uCont.resumeMode = 1;
                // uCont itself is handed to the dispatcher as the task to run later.
                uCont.dispatcher.dispatch(uCont.getContext(), uCont);
            } else {
                EventLoop unconfinedLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
                if (unconfinedLoop.isUnconfinedLoopActive()) {
                    // Already inside the unconfined loop: queue the task instead of nesting
                    uCont._state = state;
                    uCont.resumeMode = 1;
                    unconfinedLoop.dispatchUnconfined(uCont);
                } else {
                    // incrementUseCount(true) is matched by decrementUseCount(true) on every exit, including when a second
                    // exception is rethrown.
                    unconfinedLoop.incrementUseCount(true);
                    try {
                        // The Job is looked up in the continuation's context; a context without a
                        // Job skips the cancellation check entirely.
                        Job job = uCont.getContext().get(Job.Key);
                        int cancelled;
                        // An inactive Job means the original result is dropped: the continuation
                        // receives a failure carrying the Job's cancellation exception instead.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = job.getCancellationException();
                            // The handler runs only when toState wrapped the result as
                            // CompletedWithCancellation, and it receives the same cause passed to
                            // the failure.
                            if (state instanceof CompletedWithCancellation) {
                                ((CompletedWithCancellation) state).onCancellation.invoke(cause);
                            }
                            uCont.resumeWith(ResultKt.createFailure(cause));
                            // A value of 1 tells the next block that a failure was already
                            // delivered, so the result must not be delivered a second time.
                            cancelled = 1;
                        } else {
                            cancelled = 0;
                        }
                        if (cancelled == 0) {
                            kotlin.coroutines.Continuation delegate = uCont.continuation;
                            Object countOrElement = uCont.countOrElement;
                            kotlin.coroutines.CoroutineContext context = delegate.getContext();
                            // The value from updateThreadContext is handed back to restoreThreadContext in finally, even if
                            // resumeWith throws. This is skipped only when undispatched exists and
                            // clearThreadContext() returns false.
                            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
                            UndispatchedCoroutine undispatched;
                            // NO_THREAD_ELEMENTS means nothing was installed, so no undispatched
                            // completion needs tracking and undispatched stays null.
                            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                                undispatched = CoroutineContextKt.updateUndispatchedCompletion(delegate, context, oldValue);
                            } else {
                                undispatched = null;
                            }
                            try {
                                // Resumes the inner continuation directly, bypassing the
                                // dispatcher, with the original result rather than the wrapped
                                // state.
                                uCont.continuation.resumeWith(result);
                            } finally {
                                if (undispatched == null || undispatched.clearThreadContext()) {
                                    ThreadContextKt.restoreThreadContext(context, oldValue);
                                }
                            }
                        }
                        // Drain the tasks queued in the unconfined loop
                        while (unconfinedLoop.processUnconfinedEvent()) {}
                    } catch (Throwable e) {
                        try {
                            // Errors from the resume path go to handleFatalException. If that throws too,
                            // decrementUseCount(true) runs first so the pairing is kept.
                            uCont.handleFatalException$kotlinx_coroutines_core(e, null);
                        } catch (Throwable e1) {
                            unconfinedLoop.decrementUseCount(true);
                            throw e1;
                        }
                    }
                    // Releases the count on the normal path, which is reached after the drain
                    // finishes or after handleFatalException returns without throwing.
                    unconfinedLoop.decrementUseCount(true);
                }
            }
        } else {
            // Plain continuations are resumed at once with the result; the dispatcher and
            // event-loop handling above applies only to DispatchedContinuation.
            continuation.resumeWith(result);
        }
    }

    public static void resumeCancellableWith(kotlin.coroutines.Continuation continuation, Object result, kotlin.jvm.functions.Function1 onCancellation, int mask) {
        resumeCancellableWith(continuation, result, null);
    }
}
