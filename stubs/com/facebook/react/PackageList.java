/*
 * Stand-in for the PackageList that React Native's Gradle plugin generates from the app's npm
 * dependencies (autolinking): the native packages of the npm modules whose Android code is in the tree.
 * Where a module's package class is not in the tree, the module is listed through a plain package.
 */
package com.facebook.react;

import com.cyrilor.CyriLorModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.fentara.GetDeviceInfoModule;
import com.syvazo.BackgroundSecurePackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PackageList {
    private final ReactNativeHost reactNativeHost;

    public PackageList(ReactNativeHost reactNativeHost) {
        this.reactNativeHost = reactNativeHost;
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.asList(
                new BackgroundSecurePackage(),
                new ReactPackage() {
                    @Override
                    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                        return Arrays.asList(new CyriLorModule(reactContext), new GetDeviceInfoModule(reactContext));
                    }

                    @Override
                    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                        return Collections.emptyList();
                    }
                }));
    }
}
