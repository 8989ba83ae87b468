/*
 * Decides whether a telemetry report is due. It is due when more than 14 days have passed since
 * the last send time kept in preferences.
 */
package app.analytics;

import java.util.concurrent.TimeUnit;

import app.preferences.PreferenceKey;
import app.preferences.PreferencesStore;

import org.jetbrains.annotations.NotNull;

public final class ReportIntervalTrigger implements ReportTrigger {
    @NotNull
    public final PreferencesStore preferences;
    private static final long twoWeeksInMillis;

    @Override
    public final boolean shouldReport() {
        // A missing timestamp reads as 0, so the difference is huge and the first check always
        // asks for a report. Exactly 14 days is not yet enough.
        return System.currentTimeMillis() - this.preferences.getLong(PreferenceKey.TELEMETRY_LAST_REPORT_SENT_TIME_STAMP, 0L) > twoWeeksInMillis;
    }

    @Override
    public final int getType() {
        return 3;
    }

    public ReportIntervalTrigger(@NotNull PreferencesStore preferences) {
        this.preferences = preferences;
    }

    static {
        twoWeeksInMillis = TimeUnit.DAYS.toMillis(14L);
    }
}
