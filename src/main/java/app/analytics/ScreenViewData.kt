/*
 * Screen view record: name, custom variables, send-now flag, optional timestamp.
 */
package app.analytics

import customvar.CustomVar

class ScreenViewData(
    val screenName: String,
    val customVars: Array<CustomVar> = arrayOf(),
    val sendNow: Boolean = false,
    val timestamp: Long? = null,
)
