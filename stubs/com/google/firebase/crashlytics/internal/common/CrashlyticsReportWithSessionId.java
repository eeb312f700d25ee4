/*
 * Stand-in for Firebase Crashlytics' report-with-session-id (CrashlyticsReportWithSessionId), which is
 * not served. androidx.profileinstaller.PairedCallback hands one to a task completion source once it is sent.
 */
package com.google.firebase.crashlytics.internal.common;

public abstract class CrashlyticsReportWithSessionId {
}
