/* Stand-in for React Native (not loadable here: its engine and renderer are native libraries). Called members only. */
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactRootView

open class DefaultReactActivityDelegate(
    activity: ReactActivity,
    mainComponentName: String,
    private val fabricEnabled: Boolean = false,
) : ReactActivityDelegate(activity, mainComponentName) {
    override fun createRootView(): ReactRootView =
        super.createRootView().apply { setIsFabric(fabricEnabled) }
}
