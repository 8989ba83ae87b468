/*
 * Keeps the logging level in step with two preferences. It computes the level once at construction
 * and again whenever either of those preferences changes, then hands the result to a sink that
 * forwards it to CSLog.setLogLevel.
 */
package app.logging

import preferences.PreferenceKey
import preferences.PreferencesStore

/**
 * Controls application's log level.
 */
class LogLevelController(
    private val loggerNonStatic: LogLevelSink,
    private val preferencesStore: PreferencesStore,
) : PreferencesStore.PreferenceListener {
    init {
        this.preferencesStore.addListener(this)
        updateLogLevel()
    }

    /**
     * VERBOSE_LOG is checked last so it wins: with both true the level is VERBOSE, with only
     * client mode it is INFO, with neither PUBLIC.
     */
    private fun updateLogLevel() {
        var logLevel = Logger.LogLevel.PUBLIC
        if (this.preferencesStore.getBoolean(PreferenceKey.CLIENT_MODE_ACTIVATION_STATE, false)) {
            logLevel = Logger.LogLevel.INFO
        }
        if (this.preferencesStore.getBoolean(PreferenceKey.VERBOSE_LOG, false)) {
            logLevel = Logger.LogLevel.VERBOSE
        }
        loggerNonStatic.setLogLevel(logLevel)
    }

    /**
     * Other keys return at once, so unrelated preference changes never rebuild the writer.
     */
    override fun onPreferenceChanged(key: PreferenceKey) {
        when (key) {
            PreferenceKey.VERBOSE_LOG, PreferenceKey.CLIENT_MODE_ACTIVATION_STATE -> updateLogLevel()
            else -> return
        }
    }

    class LogLevelSink {
        fun setLogLevel(logLevel: Logger.LogLevel) {
            CSLog.setLogLevel(logLevel)
        }
    }
}
