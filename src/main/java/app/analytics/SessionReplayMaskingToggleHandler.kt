package app.analytics

import preferences.PreferenceKey

/**
 * A lambda for changing the masking settings of session replay
 */
internal class SessionReplayMaskingToggleHandler(
    private val owner: SessionReplaySettingsScreen
) :
    (Boolean) -> Unit {
    /**
     * Only persists the value; unlike the visualizer toggle, nothing on screen is updated here.
     */
    override fun invoke(value: Boolean) {
        owner.settingsViewModel.preferencesStore.putBoolean(
            PreferenceKey.SESSION_REPLAY_DEFAULT_MASKING,
            value
        )
    }
}
