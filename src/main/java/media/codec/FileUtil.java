/*
 * Two file helpers: one ensures a file's parent directory exists, the other reads one column from
 * a content query.
 */
package media.codec;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import camera.Logger;

import java.io.File;

public final class FileUtil {
    /**
     * Returns false when there is no parent, such as new File("a.txt"), or when the parent is a
     * plain file. Returns true for an existing directory; otherwise it returns what mkdirs
     * reports.
     */
    public static boolean ensureParentDirectory(File file) {
        File parent = file.getParentFile();
        if (parent == null) {
            return false;
        }
        if (parent.exists()) {
            return parent.isDirectory();
        }
        return parent.mkdirs();
    }

    /**
     * Reads the first row only. Returns null, after logging the URI and the error, when there is
     * no cursor or a RuntimeException occurs.
     */
    public static String queryColumnValue(ContentResolver contentResolver, Uri uri, String columnName) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{columnName}, null, null, null);
            if (cursor == null) {
                return null;
            }
            int columnIndex = cursor.getColumnIndexOrThrow(columnName);
            // The result of moveToFirst is ignored. With no rows, getString throws, and the catch
            // turns that into null.
            cursor.moveToFirst();
            String string = cursor.getString(columnIndex);
            return string;
        } catch (RuntimeException e) {
            Logger.error("OutputUtil", String.format("Failed in getting absolute path for Uri %s with Exception %s", new Object[]{uri.toString(), e.toString()}));
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
