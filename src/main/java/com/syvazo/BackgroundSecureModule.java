package com.syvazo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * The "BackgroundSecure" module that BackgroundSecurePackage creates: sets or clears FLAG_SECURE on
 * the current activity through WindowSecurity, so that the screen is hidden from screenshots and
 * from the recent apps preview.
 */
public class BackgroundSecureModule extends ReactContextBaseJavaModule {

    public BackgroundSecureModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BackgroundSecure";
    }

    @ReactMethod
    public void enableSecureFlag() {
        WindowSecurity.enableSecureFlag(getCurrentActivity());
    }

    @ReactMethod
    public void disableSecureFlag() {
        WindowSecurity.disableSecureFlag(getCurrentActivity());
    }
}
