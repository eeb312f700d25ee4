/*
 * Stand-in for Firebase Crashlytics' report-with-session-id (CrashlyticsReportWithSessionId), which is
 * not served. androidx.profileinstaller.PairedCallback hands one to a task completion source once it is sent.
 */
package q2;

public abstract class z_2 {
}
