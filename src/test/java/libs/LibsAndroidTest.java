/*
 * Runs under Robolectric with a plain Application and checks four pieces of library code: a Task
 * made by TaskCompletionSource, which keeps only its first outcome and runs listeners on the
 * executors given; Tasks.await, which blocks until another thread completes a task;
 * StateBroadcaster, which registers its receiver with the context only while it has listeners; and
 * ProviderFactory, which reads an expiry time and report flags from JSON. Work posted to the main
 * looper runs only when a test calls shadowOf(Looper.getMainLooper()).idle(), so asserts made
 * before that see nothing delivered.
 */
package libs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.broadcast.StateBroadcaster;
import app.broadcast.StateListener;
import app.config.ProviderFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import reports.ReportFlags;
import support.Logger;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.Tasks;
import tasks.WrappedTaskException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibsAndroidTest {

    @Test
    public void taskCompletesOnceAndRunsListenersAddedBeforeAndAfterOnTheirExecutors() {
        List<String> log = new ArrayList<>();
        // Collects the runnables that success listeners hand to their executor (queued::add), so
        // those listeners run only when the test runs the list.
        List<Runnable> queued = new ArrayList<>();
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        Task<String> task = source.task;
        task.addOnSuccessListener(queued::add, r -> log.add("before " + r));
        // Added without an executor, so it does not run inline on setResult: the test expects it
        // after both success listeners, once the main looper is idled.
        task.addOnCompleteListener(t -> log.add("complete " + t.getResult()));
        // Only the first outcome counts: later setResult and setException calls on the source
        // return false instead of throwing.
        assertTrue(source.setResult("a"));
        assertFalse(source.setResult("b"));
        assertFalse(source.setException(new IOException()));
        // Completing the Task itself a second time throws, unlike the source's boolean methods.
        assertThrows(IllegalStateException.class, () -> task.setResult("c"));
        // Added after completion, it still queues its call on its executor rather than running at
        // once.
        task.addOnSuccessListener(queued::add, r -> log.add("after " + r));
        assertTrue(log.isEmpty());
        // Runs the queued success listeners in the order they were added, giving "before a" then
        // "after a".
        queued.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("before a", "after a", "complete a"), log);
    }

    @Test
    public void awaitReturnsTheResultOrThrowsExecutionException() throws Exception {
        TaskCompletionSource<String> ok = new TaskCompletionSource<>();
        // The other thread completes after about 50 ms, so await must block rather than find the
        // task already done.
        completeLater(() -> ok.setResult("done"));
        assertEquals("done", Tasks.<String>await(ok.task));
        TaskCompletionSource<String> bad = new TaskCompletionSource<>();
        IOException cause = new IOException("x");
        completeLater(() -> bad.setException(cause));
        // A failed task makes await throw ExecutionException whose cause is the very exception
        // that was set.
        ExecutionException e = assertThrows(ExecutionException.class, () -> Tasks.await(bad.task));
        assertSame(cause, e.getCause());
        // getResult on the same failed task throws WrappedTaskException around that cause instead.
        assertSame(cause, assertThrows(WrappedTaskException.class, bad.task::getResult).getCause());
    }

    /**
     * Starts a thread that sleeps 50 ms and then runs r; an interrupted sleep is ignored and r
     * still runs.
     */
    private static void completeLater(Runnable r) {
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            r.run();
        }).start();
    }

    @Test
    public void broadcasterRegistersItsReceiverWhileItHasListeners() {
        Application ctx = RuntimeEnvironment.getApplication();
        List<String> states = new ArrayList<>();
        // Each received broadcast is turned into its "s" extra and passed to the listeners.
        StateBroadcaster<String> b = new StateBroadcaster<String>(new Logger(), new IntentFilter("libs.STATE"), ctx) {
            @Override
            public void handleBroadcast(Context c, Intent i) {
                notifyListeners(i.getStringExtra("s"));
            }
        };
        StateListener<String> listener = states::add;
        // Adding to the public list registers nothing; updateRegistration has to be called after
        // each change.
        b.listeners.add(listener);
        b.updateRegistration();
        assertEquals(1, shadowOf(ctx).getRegisteredReceivers().size());
        ctx.sendBroadcast(new Intent("libs.STATE").putExtra("s", "on"));
        // Delivery is posted to the main looper, so the looper must be idled before the listener
        // sees "on".
        shadowOf(Looper.getMainLooper()).idle();
        b.listeners.remove(listener);
        // With no listeners left, this unregisters the receiver and clears the field, so the "off"
        // broadcast reaches no one.
        b.updateRegistration();
        ctx.sendBroadcast(new Intent("libs.STATE").putExtra("s", "off"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("on"), states);
        assertNull(b.receiver);
        assertTrue(shadowOf(ctx).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void providerFactoryReadsExpiresAtAndReportFlags() throws Exception {
        ProviderFactory f = new ProviderFactory(0);
        // An expires_at value in the JSON is returned as it is, and the 60 is not used.
        assertEquals(1234L, ProviderFactory.computeExpiresAt(f, 60, new JSONObject("{\"expires_at\":1234}")));
        long before = System.currentTimeMillis();
        // Without expires_at, the result is the current time plus 60 seconds in milliseconds: for
        // example, before = 1,000,000 gives at of at least 1,060,000. The upper bound allows for
        // the time the call takes.
        long at = ProviderFactory.computeExpiresAt(f, 60, new JSONObject());
        assertTrue(at >= before + 60_000 && at <= System.currentTimeMillis() + 60_000);
        // With collect_reports absent the flag reads true, and collect_anrs is taken from the
        // JSON.
        ReportFlags flags = ProviderFactory.parseReportFlags(new JSONObject("{\"collect_anrs\":true}"));
        assertTrue(flags.collectReports && flags.collectAnrs);
        // collect_reports false with collect_anrs absent gives both flags false.
        flags = ProviderFactory.parseReportFlags(new JSONObject("{\"collect_reports\":false}"));
        assertFalse(flags.collectReports || flags.collectAnrs);
    }
}
