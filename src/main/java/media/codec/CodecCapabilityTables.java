/*
 * Builds static lookup tables once, at class load, that relate a VideoRange to codec profile and
 * level numbers and to per-MIME-type capability values. isSupported reads a stream config's
 * profile via b() and its level via g(). It checks both against the sets stored under the range's
 * profile key and level key. mapProfile and mapLevel translate recorder numbers through their own
 * tables and reject unknown inputs. The other lookups answer unknown keys with -1 or an empty set
 * instead of failing.
 */
package media.codec;

import androidx.camera.core.impl.n0_2;

import camera.VideoRange;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import util.Preconditions;

public class CodecCapabilityTables {
    /**
     * Keyed by VideoRange.getProfileKey(). Keys 8 and 10 accept only themselves, and key 0 accepts
     * both.
     */
    public static final Map<Integer, Set<Integer>> compatibleProfiles = new HashMap();
    /**
     * Keyed by VideoRange.getLevelKey(). Key 0 accepts levels 0 to 4 and key 2 accepts 1 to 4.
     * Keys 1 and 3 to 6 each accept exactly one level.
     */
    public static final Map<Integer, Set<Integer>> compatibleLevels = new HashMap();
    /**
     * mapProfile uses this only as an allow-list: 8 and 10 map to themselves, and every other
     * input is rejected.
     */
    public static final Map<Integer, Integer> profileIdentity = new HashMap();
    /**
     * Each value is a compatibleLevels key whose set holds exactly the input level. For example, 1
     * maps to 3, and compatibleLevels holds {1} under 3.
     */
    public static final Map<Integer, Integer> levelMapping = new HashMap();
    /**
     * A two-level table read only by getCapabilityValue: MIME type, then VideoRange, then the
     * integer value.
     */
    private static final Map<String, Map<VideoRange, Integer>> capabilityValues = new HashMap();

    static {
        compatibleProfiles.put(Integer.valueOf(8), new HashSet(Collections.singletonList(Integer.valueOf(8))));
        compatibleProfiles.put(Integer.valueOf(10), new HashSet(Collections.singletonList(Integer.valueOf(10))));
        compatibleProfiles.put(Integer.valueOf(0), new HashSet(Arrays.asList(new Integer[]{Integer.valueOf(8), Integer.valueOf(10)})));
        compatibleLevels.put(Integer.valueOf(0), new HashSet(Arrays.asList(new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4)})));
        compatibleLevels.put(Integer.valueOf(1), new HashSet(Collections.singletonList(Integer.valueOf(0))));
        compatibleLevels.put(Integer.valueOf(2), new HashSet(Arrays.asList(new Integer[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4)})));
        compatibleLevels.put(Integer.valueOf(3), new HashSet(Collections.singletonList(Integer.valueOf(1))));
        compatibleLevels.put(Integer.valueOf(4), new HashSet(Collections.singletonList(Integer.valueOf(2))));
        compatibleLevels.put(Integer.valueOf(5), new HashSet(Collections.singletonList(Integer.valueOf(3))));
        compatibleLevels.put(Integer.valueOf(6), new HashSet(Collections.singletonList(Integer.valueOf(4))));
        profileIdentity.put(Integer.valueOf(8), Integer.valueOf(8));
        profileIdentity.put(Integer.valueOf(10), Integer.valueOf(10));
        levelMapping.put(Integer.valueOf(0), Integer.valueOf(1));
        levelMapping.put(Integer.valueOf(1), Integer.valueOf(3));
        levelMapping.put(Integer.valueOf(2), Integer.valueOf(4));
        levelMapping.put(Integer.valueOf(3), Integer.valueOf(5));
        levelMapping.put(Integer.valueOf(4), Integer.valueOf(6));
        // The HEVC and AV1 tables hold identical values; VP9 differs only for EXTENDED (4) and
        // EXTENDED_HDR_PLUS (16384).
        Map<VideoRange, Integer> hevcMap = new HashMap();
        hevcMap.put(VideoRange.STANDARD, Integer.valueOf(1));
        hevcMap.put(VideoRange.EXTENDED, Integer.valueOf(2));
        hevcMap.put(VideoRange.EXTENDED_HDR, 4096);
        hevcMap.put(VideoRange.EXTENDED_HDR_PLUS, 8192);
        Map<VideoRange, Integer> av1Map = new HashMap();
        av1Map.put(VideoRange.STANDARD, Integer.valueOf(1));
        av1Map.put(VideoRange.EXTENDED, Integer.valueOf(2));
        av1Map.put(VideoRange.EXTENDED_HDR, 4096);
        av1Map.put(VideoRange.EXTENDED_HDR_PLUS, 8192);
        Map<VideoRange, Integer> vp9Map = new HashMap();
        vp9Map.put(VideoRange.STANDARD, Integer.valueOf(1));
        vp9Map.put(VideoRange.EXTENDED, Integer.valueOf(4));
        vp9Map.put(VideoRange.EXTENDED_HDR, 4096);
        vp9Map.put(VideoRange.EXTENDED_HDR_PLUS, 16384);
        Map<VideoRange, Integer> dolbyVisionMap = new HashMap();
        dolbyVisionMap.put(VideoRange.DOLBY_VISION_HIGH, 256);
        dolbyVisionMap.put(VideoRange.DOLBY_VISION_LOW, 512);
        capabilityValues.put("video/hevc", hevcMap);
        capabilityValues.put("video/av01", av1Map);
        capabilityValues.put("video/x-vnd.on2.vp9", vp9Map);
        capabilityValues.put("video/dolby-vision", dolbyVisionMap);
    }

    /**
     * Returns -1 when the MIME type is unknown or the range is not listed for it. For example, vp9
     * with EXTENDED gives 4, but dolby-vision with STANDARD gives -1.
     */
    public static int getCapabilityValue(String mimeType, VideoRange capability) {
        Map<VideoRange, Integer> capabilitiesForMimeType = capabilityValues.get(mimeType);
        if (capabilitiesForMimeType != null) {
            Integer value = capabilitiesForMimeType.get(capability);
            if (value != null) {
                return value.intValue();
            }
        }
        return -1;
    }

    /**
     * Returns the set stored in the table itself, not a copy, or an immutable empty set when the
     * profile key has no entry.
     */
    public static Set<Integer> getSupportedProfiles(VideoRange profileLookup) {
        Set<Integer> compatibleProfiles2 = compatibleProfiles.get(Integer.valueOf(profileLookup.getProfileKey()));
        return compatibleProfiles2 == null ? Collections.emptySet() : compatibleProfiles2;
    }

    public static Set<Integer> getSupportedLevels(VideoRange levelLookup) {
        Set<Integer> compatibleLevels2 = compatibleLevels.get(Integer.valueOf(levelLookup.getLevelKey()));
        return compatibleLevels2 == null ? Collections.emptySet() : compatibleLevels2;
    }

    private static boolean isProfileSupported(int profile, VideoRange profileLookup) {
        Set<Integer> compatibleProfiles2 = compatibleProfiles.get(Integer.valueOf(profileLookup.getProfileKey()));
        return compatibleProfiles2 != null && compatibleProfiles2.contains(Integer.valueOf(profile));
    }

    private static boolean isLevelSupported(int level, VideoRange levelLookup) {
        Set<Integer> compatibleLevels2 = compatibleLevels.get(Integer.valueOf(levelLookup.getLevelKey()));
        return compatibleLevels2 != null && compatibleLevels2.contains(Integer.valueOf(level));
    }

    /**
     * Both checks must pass, and the level check is skipped when the profile fails. Example: take
     * a range with profile key 0 and level key 2, and a target with profile 10 and level 0. It
     * passes the profile check but fails because 0 is not in {1, 2, 3, 4}.
     */
    public static boolean isSupported(n0_2.c_2 target, VideoRange lookup) {
        return isProfileSupported(target.b(), lookup) && isLevelSupported(target.g(), lookup);
    }

    /**
     * Inputs other than 8 and 10 fail the checkArgument precondition. After that check,
     * requireNonNull cannot fail, because no null values are stored.
     */
    public static int mapProfile(int recorderProfile) {
        Preconditions.checkArgument(profileIdentity.containsKey(Integer.valueOf(recorderProfile)));
        return Objects.requireNonNull(profileIdentity.get(Integer.valueOf(recorderProfile))).intValue();
    }

    /**
     * For example, 2 returns 4; inputs outside 0 to 4 fail the precondition.
     */
    public static int mapLevel(int recorderLevel) {
        Preconditions.checkArgument(levelMapping.containsKey(Integer.valueOf(recorderLevel)));
        return Objects.requireNonNull(levelMapping.get(Integer.valueOf(recorderLevel))).intValue();
    }
}
