package app.reactive;

import e7.b_2;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSubscriber<T> extends AtomicReference<b_2> implements e7.a_2, b_2, l4.b_2 {

    public final n4.a_2 onComplete;

    public final n4.b_2<? super Throwable> onError;

    public final n4.b_2<? super T> onNext;

    public final n4.b_2<? super b_2> onSubscribe;



    @Override
    public void cancel() {
        if (this.get() != a5.a_2.CANCELLED) {
            b_2 previous = (b_2)this.getAndSet(a5.a_2.CANCELLED);
            if (previous != a5.a_2.CANCELLED && previous != null) {
                previous.cancel();
            }
        }

    }

    @Override
    public void d(long n) {
        ((b_2)this.get()).d(n);
    }

    @Override
    public void dispose() {
        this.cancel();
    }

    public CallbackSubscriber(n4.b_2<? super T> onNext, n4.b_2<? super Throwable> onError, n4.a_2 onComplete, n4.b_2<? super b_2> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }
}
