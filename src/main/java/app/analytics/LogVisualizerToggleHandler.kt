/*
 * Handles a toggle of the log visualizer: stores the new value in the host's preference store,
 * then applies it to the container view.
 */
package app.analytics

import android.view.View
import preferences.PreferenceKey

/**
 * A lambda that turns on/off the visualizer
 */
internal class LogVisualizerToggleHandler(
    private val host: LogVisualizerSettingsScreen,
    private val containerView: View
) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        host.settingsViewModel.preferencesStore.putBoolean(
            PreferenceKey.LOCAL_LOG_VISUALIZER_MODE,
            value
        )
        host.setLogVisualizerEnabled(containerView, value)
    }
}
