/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Decodes pictures into RawImages and encodes them as JPEG, PNG or (binary images) TIFF. */
final class FileHelper {
    private FileHelper() {
    }

    /** An empty image (address 0) when the bytes are no picture. */
    static RawImage decode(byte[] encoded) {
        Bitmap bitmap = encoded == null ? null : BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
        if (bitmap == null) {
            return new RawImage();
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new RawImage(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }

    /** Android's encoders write no resolution: the dpi are not kept. */
    static byte[] encodeJpg(RawImage image, int quality, int dpiX, int dpiY) {
        return compress(image, Bitmap.CompressFormat.JPEG, quality);
    }

    static byte[] encodePng(RawImage image, int dpiX, int dpiY) {
        return compress(image, Bitmap.CompressFormat.PNG, 100);
    }

    private static byte[] compress(RawImage image, Bitmap.CompressFormat format, int quality) {
        if (image.getWidth() == 0 || image.getHeight() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return image.getBitmap().compress(format, quality, out) ? out.toByteArray() : null;
    }

    /** A baseline bilevel TIFF, uncompressed, with its resolution (black where a pixel is dark). */
    static byte[] encodeTif(RawImage image, int quality, int dpiX, int dpiY) {
        int width = image.getWidth(), height = image.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        int rowBytes = (width + 7) / 8;
        int dataSize = rowBytes * height;
        int entries = 11;
        int ifdOffset = 8 + dataSize;
        int ifdSize = 2 + entries * 12 + 4;
        ByteBuffer b = ByteBuffer.allocate(ifdOffset + ifdSize + 16).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(ifdOffset);
        int[] pixels = image.getPixels();
        for (int y = 0; y < height; y++) {
            byte[] row = new byte[rowBytes];
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int lum = (((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff)) / 3;
                if (lum < 128) {
                    row[x / 8] |= (byte) (0x80 >> (x % 8)); // WhiteIsZero: 1 is black
                }
            }
            b.put(row);
        }
        int rational = ifdOffset + ifdSize;
        b.putShort((short) entries);
        entry(b, 256, 4, width);          // ImageWidth
        entry(b, 257, 4, height);         // ImageLength
        entry(b, 258, 3, 1);              // BitsPerSample
        entry(b, 259, 3, 1);              // Compression: none
        entry(b, 262, 3, 0);              // Photometric: WhiteIsZero
        entry(b, 273, 4, 8);              // StripOffsets
        entry(b, 278, 4, height);         // RowsPerStrip
        entry(b, 279, 4, dataSize);       // StripByteCounts
        b.putShort((short) 282).putShort((short) 5).putInt(1).putInt(rational);     // XResolution
        b.putShort((short) 283).putShort((short) 5).putInt(1).putInt(rational + 8); // YResolution
        entry(b, 296, 3, 2);              // ResolutionUnit: inch
        b.putInt(0);
        b.putInt(Math.max(dpiX, 1)).putInt(1).putInt(Math.max(dpiY, 1)).putInt(1);
        return b.array();
    }

    private static void entry(ByteBuffer b, int tag, int type, int value) {
        b.putShort((short) tag).putShort((short) type).putInt(1);
        if (type == 3) {
            b.putShort((short) value).putShort((short) 0);
        } else {
            b.putInt(value);
        }
    }
}
