/*
 * Bundles what a module needs: a preferences store, an activity provider, the Application and a
 * Logger created for each context. All four are final and set when the context is built.
 */
package app.analytics;

import android.app.Application;

import app.logging.Logger;
import app.preferences.PreferencesStore;

import org.jetbrains.annotations.NotNull;

public final class ModuleContext {
    /**
     * Despite the name cacheRegistry, this field holds a new Logger.
     */
    @NotNull
    public final Logger cacheRegistry = new Logger();
    @NotNull
    public final PreferencesStore telemetryStorage;
    @NotNull
    public final ActivityProvider activityProvider;
    @NotNull
    public final Application application;

    public ModuleContext(@NotNull PreferencesStore telemetryStorage, @NotNull ActivityProvider activityProvider, @NotNull Application application) {
        this.telemetryStorage = telemetryStorage;
        this.activityProvider = activityProvider;
        this.application = application;
    }
}
