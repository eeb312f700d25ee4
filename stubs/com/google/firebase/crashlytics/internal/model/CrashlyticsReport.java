/*
 * Stand-in for Firebase Crashlytics' crash report model (CrashlyticsReport), which is not served.
 * QueryMapper kind 23 turns one into JSON bytes.
 */
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
}
