/*
 * Builds KeyboardOverlay instances. Each get call constructs a new object and runs the supplied
 * members injector on it, so its injected fields are filled before it is returned.
 */
package com.salesforce.android.sos.capturer;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class KeyboardOverlay_Factory implements Factory<KeyboardOverlay> {
    private final MembersInjector<KeyboardOverlay> keyboardOverlayMembersInjector;

    public KeyboardOverlay_Factory(MembersInjector<KeyboardOverlay> keyboardOverlayMembersInjector) {
        this.keyboardOverlayMembersInjector = keyboardOverlayMembersInjector;
    }

    public static Factory<KeyboardOverlay> create(MembersInjector<KeyboardOverlay> keyboardOverlayMembersInjector) {
        return new KeyboardOverlay_Factory(keyboardOverlayMembersInjector);
    }

    @Override
    public KeyboardOverlay get() {
        KeyboardOverlay instance = new KeyboardOverlay();
        // Skipping this call would hand out an overlay whose injected fields are still unset.
        keyboardOverlayMembersInjector.injectMembers(instance);
        return instance;
    }

}
