/* Stand-in for React Native (not loadable here: its engine and renderer are native libraries). Called members only. */
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {
    /** Constants handed to JavaScript once, when the module loads. */
    public Map<String, Object> getConstants() {
        return null;
    }
}
