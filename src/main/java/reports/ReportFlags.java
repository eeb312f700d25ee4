package reports;

/** Whether crash reports and ANRs are collected, as read from the settings JSON. */
public final class ReportFlags {
    public final boolean collectReports;
    public final boolean collectAnrs;

    public ReportFlags(boolean collectReports, boolean collectAnrs) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
    }
}
