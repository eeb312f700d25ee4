/*
 * Stand-in for Firebase Crashlytics' report JSON transform (CrashlyticsReportJsonTransform), which is
 * not served: reportToJson writes a report as JSON text.
 */
package com.google.firebase.crashlytics.internal.model.serialization;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.gson.Gson;

public final class CrashlyticsReportJsonTransform {
    public String reportToJson(CrashlyticsReport report) {
        return new Gson().toJson(report);
    }
}
