/*
 * Stand-in for Firebase Crashlytics' report sender (DataTransportCrashlyticsReportSender), which is not
 * served: TRANSFORM is its shared report-to-JSON transform.
 */
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

public final class DataTransportCrashlyticsReportSender {
    public static final CrashlyticsReportJsonTransform TRANSFORM = new CrashlyticsReportJsonTransform();
}
