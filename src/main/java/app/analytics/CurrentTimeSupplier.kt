/*
 * Supplies the current wall-clock time in epoch milliseconds as a Provider.
 */
package app.analytics

import app.functions.Provider

object CurrentTimeSupplier:Provider<Long> {
    override fun invoke(): Long = System.currentTimeMillis()
}
