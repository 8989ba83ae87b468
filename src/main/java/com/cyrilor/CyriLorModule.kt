/*
 * Gives JavaScript, under the module name CyriLor, one promise-based check of whether a
 * third-party keyboard is enabled, answered by ThirdPartyKeyboardDetector using the React context.
 */
package com.cyrilor

import keyboard.ThirdPartyKeyboardDetector
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class CyriLorModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

    private val reactContext = reactContext

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun isCyriLorEnabled(promise: Promise) {
        // Resolves, never rejects, with the detector's result.
        promise.resolve(ThirdPartyKeyboardDetector.Companion.isThirdPartyKeyboardEnabled(reactContext))
    }

    companion object {
        const val NAME = "CyriLor"
    }
}
