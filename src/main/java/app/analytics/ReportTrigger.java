/*
 * Contract for a check that says whether a report should be sent, plus an int type.
 */
package app.analytics;

public interface ReportTrigger {
    boolean shouldReport();

    int getType();
}
