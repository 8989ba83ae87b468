/*
 * Handles files and file content for the app. It finds a cache directory, resolves a content Uri
 * to a path, extracts file names and MIME types, reads assets, and moves file bytes to and from
 * Base64 text. getCacheDirectory is shared with deleteTmpFileInCache, which empties the directory
 * that method picks. I/O failures are mostly logged or printed and turned into null or empty
 * results instead of being thrown.
 */
package mobi.ixrito.mobile.lappli.helpers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;

/**
 * Helper class for files
 */
public final class FileHelper {

    /**
     * Log filter
     */
    private static final String TAG = FileHelper.class.getName();

    private FileHelper() {

    }

    /**
     * Return the cache directory for this app
     *
     * @param pContext The context, which must not be null.
     */
    public static File getCacheDirectory(final Context pContext) {
        // External cache storage is preferred, with internal cache as the fallback. If both are
        // null, the null is logged and returned, and deleteTmpFileInCache calls getAbsolutePath on
        // that result.
        File resultFile = pContext.getExternalCacheDir();
        if (resultFile == null) {
            resultFile = pContext.getCacheDir();
        }
        if (resultFile == null) {
            LogHelper.logInfo(TAG, "Cache directory is null");
        }

        return resultFile;
    }

    public static String getFilePathFromContentUri(final Uri contentUri, final Context context) {
        // Only the DATA column is requested, and the value is read from the first row of the
        // result.
        final String[] proj = {MediaStore.Files.FileColumns.DATA};

        final Cursor cursor = context.getContentResolver().query(contentUri,
                proj, null, null, null);
        try {
            final int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    public static String getFileNameFromPath(final String absoluteFilePath) {
        // Returns the text after the last '/', so "/sdcard/docs/b.pdf" gives "b.pdf". With no '/',
        // lastIndexOf gives -1 and the whole string is returned.
        return absoluteFilePath.substring(absoluteFilePath.lastIndexOf('/') + 1, absoluteFilePath.length());
    }

    public static String getB64DataForFile(final File attachment) {
        String base64 = null;
        try {
            final FileInputStream inputStream = new FileInputStream(attachment);
            try {
                // The whole file is loaded into memory. Base64.DEFAULT adds line breaks to the
                // output. Any read failure leaves the result null.
                base64 = Base64.encodeToString(IOUtils.toByteArray(inputStream), Base64.DEFAULT);
            } finally {
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }

    public static void writeB64ToFile(final Context context, final File file, final String b64StringData) {
        try {
            // Decoding happens before the file is opened, so bad Base64 throws before anything is
            // written. The stream replaces any existing content, and write errors are logged
            // rather than thrown.
            final byte[] fileInBytes = Base64.decode(b64StringData, Base64.DEFAULT);
            try (OutputStream out = new FileOutputStream(file)) {
                IOUtils.write(fileInBytes, out);
            }
        } catch (FileNotFoundException e) {
            LogHelper.logError(TAG, "File not found while store file in filesystem.");
        } catch (IOException e) {
            LogHelper.logError(TAG, "Fail to write bytes while store file in filesystem.");
        }
    }

    public static String getMimeTypeFromFileName(final String fileName) {
        // "report.pdf" gives "pdf". A name with no dot is used whole as the extension, and unknown
        // extensions fall back to "text/plain".
        final String fileExt = fileName.substring(fileName.lastIndexOf('.') + 1);
        final MimeTypeMap mime = MimeTypeMap.getSingleton();
        String mimeType = mime.getMimeTypeFromExtension(fileExt);
        if (mimeType == null) {
            mimeType = "text/plain";
        }
        return mimeType;
    }

    public static String readFileFromAssets(final Context context, final String fileToRead) {
        String stbText = "";
        try {
            // Lines are joined with no separator, so line breaks are lost. Text is decoded with
            // the platform default charset, and any IOException gives an empty string.
            final BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileToRead), Charset.defaultCharset()));
            try {
                String line = "";
                while (line != null) {
                    line = reader.readLine();
                    if (line != null) {
                        stbText += line;
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException ioException) {
            LogHelper.logError(ioException.toString());
            stbText = "";
        }

        return stbText;
    }

    public static void deleteTmpFileInCache(final Context context) {
        final String internalPath = FileHelper.getCacheDirectory(context).getAbsolutePath();
        boolean result;
        final File internalFolder = new File(internalPath);
        if (internalFolder.isDirectory()) {
            // Only direct children are deleted. A subdirectory that still holds files fails to
            // delete, and that result is logged as false.
            for (final String file : internalFolder.list()) {
                result = new File(internalPath + File.separator + file).delete();
                LogHelper.logInfo(TAG, "Clear internal storage : " + file + " " + result);
            }
        }
    }
}
