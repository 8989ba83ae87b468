/*
 * Creates MediaCodec encoders for an EncoderConfig's MIME type and wraps the platform's
 * IOException and IllegalArgumentException in EncoderException. getCodecInfo answers from an LRU
 * cache of up to 10 MIME types. On a miss it creates a temporary encoder just to read its
 * MediaCodecInfo, then releases it.
 */
package media.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.util.LruCache;

import encoder.EncoderConfig;
import encoder.EncoderException;

import java.io.IOException;

public final class CodecFactory {
    // Codec info is cached per MIME type.
    private static final LruCache<String, MediaCodecInfo> codecInfoCache = new LruCache(10);

    /**
     * The caller owns the returned codec and must release it.
     */
    public static MediaCodec createEncoder(EncoderConfig format) throws EncoderException {
        return newEncoderByType(format.getMimeType());
    }

    private static MediaCodec newEncoderByType(String mimeType) throws EncoderException {
        try {
            return MediaCodec.createEncoderByType(mimeType);
        } catch (IOException | IllegalArgumentException e) {
            throw new EncoderException(e);
        }
    }

    public static MediaCodecInfo getCodecInfo(EncoderConfig format) throws EncoderException {
        String mime = format.getMimeType();
        MediaCodecInfo cachedResult;
        // The lock covers only cache access. Concurrent misses for one MIME type each create a
        // temporary encoder, and the later put replaces the earlier entry.
        synchronized (codecInfoCache) {
            cachedResult = codecInfoCache.get(mime);
        }
        if (cachedResult != null) {
            return cachedResult;
        }
        MediaCodec codec = null;
        MediaCodecInfo newResult;
        try {
            codec = newEncoderByType(mime);
            newResult = codec.getCodecInfo();
            synchronized (codecInfoCache) {
                codecInfoCache.put(mime, newResult);
            }
        } catch (Throwable th) {
            if (codec != null) {
                codec.release();
            }
            throw th;
        }
        codec.release();
        return newResult;
    }
}
