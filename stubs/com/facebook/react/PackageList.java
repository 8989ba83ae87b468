/*
 * Stand-in for the PackageList that React Native's Gradle plugin generates from the app's npm
 * dependencies (autolinking). No npm module's native package is in the tree, so the list starts empty.
 */
package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;

public class PackageList {
    private final ReactNativeHost reactNativeHost;

    public PackageList(ReactNativeHost reactNativeHost) {
        this.reactNativeHost = reactNativeHost;
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
