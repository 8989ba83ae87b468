/*
 * Pairs a PrefsHelper and a logger with its own ChangeHelper.
 */
package app.analytics

import app.logging.Logger

class SettingsHolder(val prefsHelper:PrefsHelper,val logger: Logger) {
    val helper=ChangeHelper()
}
