/*
 * Picks the snapshot implementation: a BitmapSnapshot when long snapshots come from the feature
 * flag, the caller or the static-snapshot preference and the device runs API level O or newer, and
 * otherwise a NoOpSnapshot.
 */
package app.analytics

import android.annotation.SuppressLint
import android.os.Build
import com.contentsquare.android.internal.features.initialize.ContentsquareModule
import preferences.PreferenceKey
import preferences.PreferencesStore

internal class SnapshotFactory(
    private val liveActivityProvider: LiveActivityProvider,
    private val preferencesStore: PreferencesStore
) {

    private val sdkVersion = Build.VERSION.SDK_INT

    @SuppressLint("NewApi", "ComplexCondition")
    fun createSnapshot(forceLongSnapshot: Boolean): Snapshot {
        // Any one of the three triggers is enough, but the API level check always applies, so
        // forceLongSnapshot has no effect below O.
        return if ((FeatureUtils.isEnabled(ContentsquareModule.c(), "long_snapshot") ||
            forceLongSnapshot ||
            preferencesStore.getBoolean(
                PreferenceKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, false
            )) &&
            sdkVersion >= Build.VERSION_CODES.O
        ) {
            BitmapSnapshot(
                captureStrategy = CaptureStrategy(),
                liveActivityProvider = liveActivityProvider
            )
        } else NoOpSnapshot()
    }
}
