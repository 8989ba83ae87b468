package com.ta.android.diagtool;

/**
 * Android app's resource object.
 */
public final class AppResources {

    /**
     * The private constructor keeps this holder class from being instantiated.
     */
    private AppResources() {
    }

    /**
     * App string resources.
     */
    public static final class string {

        private string() {
        }

        public static int app_name=2131820574;
    }
}
