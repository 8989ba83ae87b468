/*
 * Defines a tap event that carries a view path and an unresponsive flag, copied from its builder
 * and logged as one formatted line.
 */
package app.analytics

class UnresponsiveTapEvent(builder: UnresponsiveTapEventBuilder) : AnalyticsEvent(builder) {

    val viewPath: String = builder.viewPath
    val unresponsive: Boolean = builder.unresponsive

    override fun log() {
        logger.logFormat(
            "Tap - Target: {Last view info: %s} - Unresponsive: %s",
            viewPath.substring(viewPath.indexOf(">") + 1),
            unresponsive
        )
    }

    class UnresponsiveTapEventBuilder : EventBuilder<UnresponsiveTapEvent>(6) {
        var viewPath: String = ""
        var unresponsive: Boolean = false

        override fun build() = UnresponsiveTapEvent(this)
    }
}
