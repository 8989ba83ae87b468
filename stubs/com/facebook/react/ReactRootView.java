/* Stand-in for React Native (not loadable here: its engine and renderer are native libraries). Called members only. */
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

/** The view React renders the JavaScript component into; empty here, since no renderer runs. */
public class ReactRootView extends FrameLayout {
    private boolean fabric;
    private String jsModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void setIsFabric(boolean isFabric) {
        this.fabric = isFabric;
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        this.jsModuleName = moduleName;
        setContentDescription(moduleName);
    }

    public String getJSModuleName() {
        return jsModuleName;
    }
}
