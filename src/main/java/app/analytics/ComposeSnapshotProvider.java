/*
 * Supplies the current session info only when the module singleton exists and has the
 * snapshot_jetpack_compose flag enabled; otherwise it supplies null.
 */
package app.analytics;

import com.contentsquare.android.internal.features.initialize.ContentsquareModule;

import app.session.SessionInfo;

public final class ComposeSnapshotProvider implements ValueSupplier {
    @Override
    public final Object get() {
        ContentsquareModule module = ContentsquareModule.getInstance();
        return module != null && FeatureFlags.isEnabled(module, "snapshot_jetpack_compose") ? (SessionInfo) SessionInfoHolder.sessionInfo.getValue() : null;
    }

    public ComposeSnapshotProvider() {
    }
}
