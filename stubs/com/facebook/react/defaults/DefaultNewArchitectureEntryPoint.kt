/* Stand-in for React Native (not loadable here: its engine and renderer are native libraries). Called members only. */
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
    @JvmStatic
    val fabricEnabled: Boolean = false
}
