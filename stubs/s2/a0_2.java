/*
 * Stand-in for Firebase Crashlytics' crash report model (CrashlyticsReport), which is not served.
 * QueryMapper kind 23 turns one into JSON bytes.
 */
package s2;

public abstract class a0_2 {
}
