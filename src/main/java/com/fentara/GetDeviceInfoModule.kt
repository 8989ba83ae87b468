/*
 * Exposes to JavaScript, as GetDeviceInfo, a promise that yields the Google Play services App Set
 * ID. The client is built once per module instance, and each call starts a fresh asynchronous
 * lookup.
 */
package com.fentara

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient

class GetDeviceInfoModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return NAME
    }

    private val client: AppSetIdClient = AppSet.getClient(reactContext)

    @ReactMethod
    fun getDeviceUniqueId(promise: Promise) {
        // The method returns at once, and the promise is settled later by one of the listeners
        // attached below.
        val task = client.appSetIdInfo
        task.addOnSuccessListener { info ->
            promise.resolve(info.id)
        }
        // A failed lookup rejects with the task's exception as it is.
        task.addOnFailureListener { exception ->
            promise.reject(exception)
        }
    }

    companion object {
        const val NAME = "GetDeviceInfo"
    }
}
