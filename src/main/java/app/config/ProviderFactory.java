/*
 * Provider whose get() builds a different object for each providerId, so every call returns a new
 * instance. Ids 6 and 7 create services, ids 8 and 9 create single-thread executors with different
 * thread factories, and any other id creates a DefaultService. Static helpers read an expiry time
 * and report flags from JSON, and check whether the caller is on the main thread.
 */
package app.config;

import android.os.Looper;

import common.DefaultService;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import reports.ReportFlags;

import services.BaseService;
import services.PrimaryThreadFactory;
import services.SecondaryThreadFactory;
import services.SimpleService;

import javax.inject.Provider;

public class ProviderFactory implements Provider<Object> {

    public static ProviderFactory instance;
    public final int providerId;

    public ProviderFactory(int providerId) {
        this.providerId = providerId;
    }

    /** Returns "expires_at" if present, otherwise now plus the given number of seconds. */
    public static long computeExpiresAt(ProviderFactory factory, long durationSeconds, JSONObject json) {
        long expiresAt;
        // An explicit expires_at value wins. Otherwise the duration is turned into milliseconds
        // and added to the current time, so 3600 seconds gives now plus 3,600,000 ms.
        if (json.has("expires_at")) {
            expiresAt = json.optLong("expires_at");
        } else {
            Objects.requireNonNull(factory);
            expiresAt = durationSeconds * 1000L + System.currentTimeMillis();
        }
        return expiresAt;
    }

    @Override
    public Object get() {
        switch (this.providerId) {
            case 6:
                return new BaseService();
            case 7:
                return new SimpleService();
            case 8: {
                ExecutorService service = Executors.newSingleThreadExecutor(PrimaryThreadFactory.INSTANCE);
                Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
                return service;
            }
            case 9: {
                ExecutorService service = Executors.newSingleThreadExecutor(SecondaryThreadFactory.INSTANCE);
                Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
                return service;
            }
            default:
                return new DefaultService();
        }
    }

    public static ReportFlags parseReportFlags(JSONObject json) {
        // Missing keys default to collecting reports but not ANRs.
        boolean collectReports = json.optBoolean("collect_reports", true);
        boolean collectAnrs = json.optBoolean("collect_anrs", false);
        return new ReportFlags(collectReports, collectAnrs);
    }

    /**
     * True only when the current thread's looper is the main looper. A thread with no looper gets
     * null here, so the result is false.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
