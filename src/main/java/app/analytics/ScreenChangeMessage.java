/*
 * Builds a debug message about a screen change only when get() is called. The message names the
 * activity and, when one is set, the page title. It is formatted with Locale.ENGLISH, so the text
 * does not change with the device locale.
 */
package app.analytics;

import android.app.Activity;

import java.util.Locale;

import app.util.MessageSupplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScreenChangeMessage implements MessageSupplier {
    @Nullable
    public final Activity activity;
    @Nullable
    public final String pageTitle;

    @NotNull
    @Override
    public final Object get() {
        String message;
        // A null title selects the shorter format. A null activity still prints as "null" through
        // %s.
        if (this.pageTitle != null) {
            message = String.format(Locale.ENGLISH, "[handleScreenChanged]: Was called for activity: [%s] and page title [%s]", this.activity, this.pageTitle);
        } else {
            message = String.format(Locale.ENGLISH, "[handleScreenChanged]: Was called for activity: [%s] ", this.activity);
        }

        return message;
    }

    public ScreenChangeMessage(@Nullable Activity activity) {
        this.activity = activity;
        this.pageTitle = null;
    }

    public ScreenChangeMessage(@Nullable Activity activity, @Nullable String pageTitle) {
        this.activity = activity;
        this.pageTitle = pageTitle;
    }
}
