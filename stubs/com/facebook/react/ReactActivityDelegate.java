/* Stand-in for React Native (not loadable here: its engine and renderer are native libraries). Called members only. */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;
    private ReactRootView reactRootView;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    protected Context getContext() {
        return activity;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    protected void onCreate(Bundle savedInstanceState) {
        reactRootView = createRootView();
        reactRootView.startReactApplication(getReactInstanceManager(), mainComponentName);
        activity.setContentView(reactRootView);
    }

    protected void onResume() {
        // Only the activity is passed here; React Native also hands it on as the back-button
        // handler.
        getReactInstanceManager().onHostResume(activity);
    }

    /**
     * Always true in this stub; React Native returns false when the host has no instance yet.
     */
    public boolean onNewIntent(Intent intent) {
        getReactInstanceManager().onNewIntent(activity, intent);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
    }
}
