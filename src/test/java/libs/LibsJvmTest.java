/*
 * Plain JVM tests, with no Android runtime, for the app's helper classes: a single-producer
 * single-consumer queue, an RxJava observer wrapper that serializes signals, stack-trace trimming,
 * a scoped provider, Koin instance holders and a string value type. Each test builds its object
 * directly and checks it through its public methods. The observer test also uses two real threads
 * to show that onNext calls never overlap.
 */
package libs;

import static org.junit.Assert.*;

import app.inject.ScopedProvider;
import app.inject.FactoryInstance;
import app.inject.SingleInstance;
import app.queue.SpscQueue;
import app.rx.SafeObserver;
import app.stacktrace.CompositeStackTraceTransformer;
import app.stacktrace.StackTraceCompactor;
import app.value.StringValue;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;
import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.InstanceContext;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.registry.ScopeRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LibsJvmTest {

    @Test
    public void spscQueueHandsBackItemsInOrderAcrossABufferLink() {
        // At most 20 items are queued at once (30 offers, 10 polls in the loop), more than the 8
        // given here, so offer must keep accepting past that size.
        SpscQueue<Integer> q = new SpscQueue<>(8);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            assertTrue(q.offer(i));
            // Polls once for every third offer (i = 0, 3, …, 27) and takes the oldest item each
            // time, so out stays in offer order.
            if (i % 3 == 0) out.add(q.poll());
        }
        // Drains the other 20 items; a null from poll marks the queue empty.
        for (Integer v; (v = q.poll()) != null; ) out.add(v);
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 30; i++) expected.add(i);
        assertEquals(expected, out);
        assertTrue(q.isEmpty());
    }

    @Test
    public void safeObserverSerializesSignalsAndDeliversNothingAfterATerminalOne() throws Exception {
        List<String> log = new ArrayList<>();
        // A one-element array lets the anonymous observer call back into the wrapper that wraps
        // it.
        SafeObserver<Integer>[] so = new SafeObserver[1];
        so[0] = new SafeObserver<>(new Observer<Integer>() {
            public void onSubscribe(Disposable d) { log.add("sub"); }
            public void onNext(Integer v) {
                log.add("next " + v);
                // Signals sent from inside onNext must be held and delivered after this onNext
                // returns, which is why "end 1" is logged before "next 2".
                if (v == 1) {
                    so[0].onNext(2);
                    // After onComplete, both 3 and the later 4 are dropped: nothing reaches the
                    // observer after a terminal signal.
                    so[0].onComplete();
                    so[0].onNext(3);
                    log.add("end 1");
                }
            }
            public void onError(Throwable e) { log.add("error"); }
            public void onComplete() { log.add("complete"); }
        });
        so[0].onSubscribe(Disposables.empty());
        so[0].onNext(1);
        so[0].onNext(4);
        assertEquals(Arrays.asList("sub", "next 1", "end 1", "next 2", "complete"), log);

        // inside counts the callers currently in onNext; any value above 1 means two threads
        // overlapped, and overlaps records it.
        AtomicInteger inside = new AtomicInteger(), count = new AtomicInteger(), overlaps = new AtomicInteger();
        SafeObserver<Integer> shared = new SafeObserver<>(new Observer<Integer>() {
            public void onSubscribe(Disposable d) { }
            public void onNext(Integer v) {
                if (inside.incrementAndGet() > 1) overlaps.incrementAndGet();
                count.incrementAndGet();
                inside.decrementAndGet();
            }
            public void onError(Throwable e) { }
            public void onComplete() { }
        });
        shared.onSubscribe(Disposables.empty());
        Thread[] threads = new Thread[2];
        for (int t = 0; t < 2; t++) {
            // Two threads each send 5000 values at the same time; all 10000 must arrive, and
            // onNext must never run twice at once.
            threads[t] = new Thread(() -> { for (int i = 0; i < 5000; i++) shared.onNext(i); });
            threads[t].start();
        }
        for (Thread t : threads) t.join();
        assertEquals(10000, count.get());
        assertEquals(0, overlaps.get());
    }

    @Test
    public void stackTraceTransformersTrimRepeatedFramesPastTheLimit() {
        StackTraceElement a = frame("a"), b = frame("b");
        List<StackTraceElement> trace = new ArrayList<>(Arrays.asList(frame("top"), frame("x")));
        // 600 repeats of the pair a, b give 1200 frames; with top, x and bottom that is 1203, past
        // the 1024 limit.
        for (int i = 0; i < 600; i++) trace.addAll(Arrays.asList(a, b));
        trace.add(frame("bottom"));
        // By the expected list below, the 600 repeats of a, b are cut down to two, while the
        // frames around them stay in place.
        CompositeStackTraceTransformer t = new CompositeStackTraceTransformer(1024, new StackTraceCompactor(2, 1));
        assertEquals(Arrays.asList(frame("top"), frame("x"), a, b, a, b, frame("bottom")),
                Arrays.asList(t.transform(trace.toArray(new StackTraceElement[0]))));

        StackTraceElement[] distinct = new StackTraceElement[2000];
        for (int i = 0; i < distinct.length; i++) distinct[i] = frame("f" + i);
        // 2000 distinct frames have no repeats, so the trace is cut to exactly the limit; the
        // asserts show that cut[511] is still distinct[511] and the last frame is distinct[1999],
        // so both ends remain.
        StackTraceElement[] cut = t.transform(distinct);
        assertEquals(1024, cut.length);
        assertEquals(distinct[511], cut[511]);
        assertEquals(distinct[1999], cut[1023]);
        StackTraceElement[] small = Arrays.copyOf(distinct, 10);
        // A trace under the limit with no repeats comes back as the same array, not a copy.
        assertSame(small, t.transform(small));
    }

    /**
     * All frames share a class, file and line, so two frames are equal exactly when their method
     * names match; this is why the expected list can build fresh frames.
     */
    private static StackTraceElement frame(String m) {
        return new StackTraceElement("C", m, "C.java", 1);
    }

    @Test
    public void scopedProviderAndSingleInstanceCreateOnceFactoryInstanceEveryTime() {
        AtomicInteger calls = new AtomicInteger();
        // The supplier counts its calls, so calls shows how many values the provider has created.
        ScopedProvider<Object> scoped = new ScopedProvider<>(() -> calls.incrementAndGet());
        assertSame(scoped.get(), scoped.get());
        assertEquals(1, calls.get());

        Koin koin = KoinApplication.Companion.init().getKoin();
        InstanceContext ctx = new InstanceContext(koin.getLogger(), koin.getScopeRegistry().getRootScope(), new ParametersHolder());
        AtomicInteger built = new AtomicInteger();
        // A single definition whose factory returns "bean" plus a shared counter, so each newly
        // created value has the next number.
        BeanDefinition<Object> def = new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Object.class), null,
                (scope, params) -> "bean" + built.incrementAndGet(), Kind.Singleton, Collections.emptyList());
        // SingleInstance creates its value once, so both resolves give "bean1".
        SingleInstance<Object> single = new SingleInstance<>(ctx, def);
        assertEquals("bean1", single.resolve(ctx));
        assertEquals("bean1", single.resolve(ctx));
        // FactoryInstance uses the same definition but creates a value on every resolve; the
        // counter continues after 1, giving "bean2" and then "bean3".
        FactoryInstance<Object> factory = new FactoryInstance<>(ctx, def);
        assertEquals("bean2", factory.resolve(ctx));
        assertEquals("bean3", factory.resolve(ctx));
    }

    @Test
    public void stringValueComparesByValue() {
        // new String makes a separate object, so equality must compare the text and not the
        // reference.
        assertEquals(new StringValue("k"), new StringValue(new String("k")));
        assertEquals(new StringValue("k").hashCode(), new StringValue("k").hashCode());
        assertNotEquals(new StringValue("k"), new StringValue("j"));
        assertEquals("k", new StringValue("k").toString());
    }
}
