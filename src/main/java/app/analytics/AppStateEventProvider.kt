/*
 * Keeps an EventsProvidersManager and a logger tagged with this class's name.
 */
package app.analytics

import app.logging.Logger

class AppStateEventProvider(val eventsProvidersManager: EventsProvidersManager) {
    val logger=Logger("AppStateEventProvider")

}
