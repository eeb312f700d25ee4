/*
 * Stand-in for Firebase Crashlytics' report JSON transform (CrashlyticsReportJsonTransform), which is
 * not served: h() writes a report as JSON text; a_3 is its one-method apply callback.
 */
package t2;

import com.google.gson.Gson;

public final class a_2 {
    public interface a_3 {
        Object apply(Object value);
    }

    public String h(s2.a0_2 report) {
        return new Gson().toJson(report);
    }
}
