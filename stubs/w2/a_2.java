/*
 * Stand-in for Firebase Crashlytics' report sender (DataTransportCrashlyticsReportSender), which is not
 * served: b is its shared report-to-JSON transform.
 */
package w2;

public final class a_2 {
    public static final t2.a_2 b = new t2.a_2();
}
