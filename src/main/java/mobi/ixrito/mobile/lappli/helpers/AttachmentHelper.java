package mobi.ixrito.mobile.lappli.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * AttachmentHelper is a helper for Attachment related stuffs.<br/>
 * It provides utilities methods in order to manage file.
 */
public final class AttachmentHelper {

    private static final String TAG = AttachmentHelper.class.getName ();

    private static final String TMP_IMAGE_FILE = "tmp";
    private static final String TMP_IMAGE_EXT = ".jpg";

    private static final String PRIVATE_FILE_NAME = "Photo";
    private static final String PRIVATE_FILE_EXT = ".jpg";

    /*
     * Private folder name for attachment file
     */
    private static final String PRIVATE_FOLDER = "attachmentFolder";

    /*
     * Constants for converting to Base64 compatible String
     */
    private static final int BYTE_BLOCK_SIZE = 768;
    private static final int B64_STRING_BLOCK_SIZE = 512;

    /**
     * Private constructor: this class only exposes static helpers
     */
    private AttachmentHelper() {
    }

    /**
     * Give the temporary image file name
     *
     * @return The filename
     */
    public static String getTempImageFileName() {
        return TMP_IMAGE_FILE + TMP_IMAGE_EXT;
    }

    public static File getTempPreviewFile(Context context) {
        return getTempPreviewFile(context, getTempImageFileName());
    }

    public static File getTempPreviewFile(Context context, String previewFileName) {

        // Only the last path segment of previewFileName is kept and prefixed with "tmp_". For
        // example, "a/doc.pdf" becomes "<cache>/tmp_doc.pdf", and the default name gives
        // "tmp_tmp.jpg".
        String previewFile = FileHelper.getCacheDirectory(context).getAbsolutePath() + File.separator + "tmp_" + new File(previewFileName).getName();

        return new File(previewFile);
    }

    public static Uri getTempImageFileUri(Context context) {

        return Uri.fromFile(getTempPreviewFile(context));
    }

    /**
     * Access to the application internal storage directory and returns
     * the absolute path of the image file for a given attachment index
     *
     * @param context     Current Application context
     * @param attachIndex Attachment index
     * @return The internal storage final path image file
     */
    public static String getInternalImageFilePath(Context context, int attachIndex) {
        // Index 2 gives ".../Photo_2.jpg" inside the app's private directory. The same index
        // always maps to the same file, so it gets overwritten.
        return context.getDir(PRIVATE_FOLDER, Context.MODE_PRIVATE).getPath()
                + File.separator + PRIVATE_FILE_NAME + "_" + attachIndex + PRIVATE_FILE_EXT;
    }

    public static void deleteTempPreviewFile(Context context) {
        deleteTempPreviewFile(context, getTempImageFileName());
    }

    /*
     * Delete the temporary preview file
     */
    public static void deleteTempPreviewFile(Context context, String tempFileName) {

        File tempPreviewFile = getTempPreviewFile(context, tempFileName);

        LogHelper.logInfo(TAG, "deleteTempPreviewFile");

        // A missing file is not an error, and a failed delete is only left unlogged.
        if (tempPreviewFile.exists()) {
            boolean deleted = tempPreviewFile.delete();
            if (deleted) {
                LogHelper.logInfo(TAG, "Public temp file deleted : " + tempFileName);
            }
        }
    }

    /**
     * Create a File from B64 Data and display it with the matching viewer
     *
     * @param attachmentName     The Attachment Name
     * @param attachmentB64Data  The Attachment B64 Data
     */
    public static void displayAttachmentPreview(String attachmentName, String attachmentB64Data) {

        LogHelper.logInfo(TAG, "displayAttachmentPreview");

        // Must be called from the main thread, as AsyncTask requires. The file is written in the
        // background and the viewer is launched back on the main thread.
        new DisplayAttachmentPreviewTask(attachmentName, attachmentB64Data).execute();
    }

    /*
     * Display the attachment
     */
    private static void delegateAttachmentPreview(Uri attachmentFileUri, String attachmentTitle) {

        Intent delegateIntent = new Intent(android.content.Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        delegateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The MIME type comes from the title's extension, so the name must carry one.
        String mimeType = FileHelper.getMimeTypeFromFileName(attachmentTitle);

        LogHelper.logVerbose("delegateAttachmentPreview mimeType = " + mimeType);

        delegateIntent.setDataAndType(attachmentFileUri, mimeType);

        SGContext.getContext().startActivity(delegateIntent);
    }

    static private class DisplayAttachmentPreviewTask extends AsyncTask<Void, Void, Uri> {

        private String mAttachmentData;
        private String mAttachmentName;

        public DisplayAttachmentPreviewTask(String attachmentName, String attachmentB64Data) {
            mAttachmentData = attachmentB64Data;
            mAttachmentName = attachmentName;
        }

        @Override
        protected Uri doInBackground(Void... params) {

            LogHelper.logInfo(TAG, "Create public temp file for : " + mAttachmentName + " preview");

            // Previews with the same name share one cache file, and each preview overwrites the
            // last.
            File tempCopyAttachFile = getTempPreviewFile(SGContext.getContext(), mAttachmentName);

            FileHelper.writeB64ToFile(SGContext.getContext(), tempCopyAttachFile, mAttachmentData);

            return Uri.fromFile(tempCopyAttachFile);
        }

        @Override
        protected void onPostExecute(Uri attachmentPreviewUri) {

            delegateAttachmentPreview(attachmentPreviewUri, mAttachmentName);
        }
    }

}
