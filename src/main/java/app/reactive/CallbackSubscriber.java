/*
 * Reactive Streams subscriber that forwards signals to four callbacks and doubles as the
 * Subscription and Disposable handed to them. The upstream subscription is the AtomicReference
 * value. SubscriptionHelper.CANCELLED stored there marks it disposed or terminated, after which
 * items are dropped and further errors go to RxJavaPlugins.
 */
package app.reactive;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSubscriber<T> extends AtomicReference<Subscription> implements io.reactivex.FlowableSubscriber<T>, Subscription, io.reactivex.disposables.Disposable {

    public final io.reactivex.functions.Action onComplete;

    public final io.reactivex.functions.Consumer<? super Throwable> onError;

    public final io.reactivex.functions.Consumer<? super T> onNext;

    public final io.reactivex.functions.Consumer<? super Subscription> onSubscribe;



    @Override
    public void cancel() {
        if (this.get() != SubscriptionHelper.CANCELLED) {
            // getAndSet lets only one of several racing cancels reach the upstream.
            Subscription previous = (Subscription)this.getAndSet(SubscriptionHelper.CANCELLED);
            if (previous != SubscriptionHelper.CANCELLED && previous != null) {
                previous.cancel();
            }
        }

    }

    /**
     * Valid only after onSubscribe has stored a subscription; before that get() returns null.
     */
    @Override
    public void request(long n) {
        ((Subscription)this.get()).request(n);
    }

    @Override
    public void dispose() {
        this.cancel();
    }

    @Override
    public boolean isDisposed() {
        return this.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // setOnce stores only the first subscription; a second one is not stored.
        if (SubscriptionHelper.setOnce(this, s)) {
            try {
                // Passing this lets the callback request items or dispose through this object.
                onSubscribe.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                s.cancel();
                onError(ex);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                // Upstream is cancelled first so no more items arrive, then the failure ends the
                // stream through onError.
                Exceptions.throwIfFatal(e);
                get().cancel();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (get() != SubscriptionHelper.CANCELLED) {
            // Marking terminated before running the consumer makes a later onError or onComplete
            // skip the callbacks.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onError.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Keeps both the original error and the consumer's own failure.
                RxJavaPlugins.onError(new CompositeException(t, e));
            }
        } else {
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        // A completion after termination or disposal is silently ignored.
        if (get() != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onComplete.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }

    public CallbackSubscriber(io.reactivex.functions.Consumer<? super T> onNext, io.reactivex.functions.Consumer<? super Throwable> onError, io.reactivex.functions.Action onComplete, io.reactivex.functions.Consumer<? super Subscription> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }
}
