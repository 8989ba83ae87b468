/*
 * Stand-in for the entry point that React Native's Gradle plugin generates: it loads the native
 * libraries (here the SoLoader stand-in) before any React host is made.
 */
package com.facebook.react

import android.content.Context
import com.facebook.soloader.SoLoader

object ReactNativeApplicationEntryPoint {
    @JvmStatic
    fun loadReactNative(context: Context) {
        SoLoader.init(context, false)
    }
}
