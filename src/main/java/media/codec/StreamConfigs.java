/*
 * Builds stream configs. One method copies a config with a new size and a value recomputed by
 * VideoConfigUtil.scaleBitrate; the other takes the first entry of a config list, or null.
 */
package media.codec;

import android.util.Range;
import android.util.Size;

import androidx.camera.core.impl.n0_2;

import video.VideoConfigUtil;

public class StreamConfigs {
    public static n0_2.c_2 withResolution(n0_2.c_2 configIn, Size resolution, Range<Integer> videoFrameRateRange) {
        // All other arguments are copied from configIn unchanged; width and height come from
        // resolution.
        return n0_2.c_2.a(configIn.e(), configIn.i(), VideoConfigUtil.scaleBitrate(configIn.c(), configIn.b(), configIn.b(), configIn.f(), configIn.f(), resolution.getWidth(), configIn.k(), resolution.getHeight(), configIn.h(), videoFrameRateRange), configIn.f(), resolution.getWidth(), resolution.getHeight(), configIn.j(), configIn.b(), configIn.d(), configIn.g());
    }

    public static n0_2.c_2 getFirstConfig(n0_2 streamConfigs) {
        // Returns null for a null container or an empty list from b().
        if (streamConfigs == null || streamConfigs.b().isEmpty()) {
            return null;
        }
        return (n0_2.c_2) streamConfigs.b().get(0);
    }
}
