/*
 * Registers one native module with React Native under the name BackgroundSecure. getModule builds
 * a BackgroundSecureModule when asked for that name, and the info provider describes it to the
 * framework as a lazily created classic bridge module that exposes constants.
 */
package com.syvazo;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class BackgroundSecurePackage extends TurboReactPackage {
    @Override
    public NativeModule getModule(String name, ReactApplicationContext reactContext) {
        // Any other name yields null, which tells React Native this package does not supply that
        // module. The string must match both the map key and the module name given in the info
        // provider below.
        if (name.equals("BackgroundSecure")) {
            return new BackgroundSecureModule(reactContext);
        } else {
            return null;
        }
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return () -> {
            final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
            // False makes React Native load the module through the classic bridge rather than as a
            // TurboModule.
            boolean isTurboModule = false;
            moduleInfos.put(
                    "BackgroundSecure",
                    new ReactModuleInfo(
                            "BackgroundSecure",
                            "BackgroundSecure",
                            false, // canOverrideExistingModule
                            false, // needsEagerInit
                            true, // hasConstants
                            false, // isCxxModule
                            isTurboModule // isTurboModule
                    ));
            return moduleInfos;
        };
    }
}
