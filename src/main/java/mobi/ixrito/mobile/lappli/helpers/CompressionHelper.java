/*
 * Re-encodes a JPEG or PNG image as a JPEG file in the background, optionally shrinking and
 * grayscaling it, and reports the outcome to a listener. compressImage checks the extension and
 * clamps the target size before starting ImageCompressionTask; compressImageDynamicaly skips both
 * checks and the resize. The task decodes the image (sampled down when a size is set), picks a
 * JPEG quality that falls as the pixel count rises, optionally removes color, and writes the file.
 * It then calls the listener on the UI thread with a result code and the output path.
 */
package mobi.ixrito.mobile.lappli.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressionHelper {

    private static final String TAG = CompressionHelper.class.getName();

    /**
     * Quality points taken off at REF_SIZE pixels; see doInBackground.
     */
    private static final int REF_RATE = 80;

    /**
     * Zero means the image is decoded at full size.
     */
    private static final int SCALED_MIN_SIZE_NO_RESIZE = 0;
    private static final int DEFAULT_SCALED_MIN_SIZE = 800;

    public static final int SCALED_MIN_SIZE_400 = 400;
    public static final int SCALED_MIN_SIZE_800 = 800;
    public static final int SCALED_MIN_SIZE_1200 = 1200;
    public static final int SCALED_MIN_SIZE_1600 = 1600;

    /**
     * 3264 × 2448 = 7,990,272 pixels, the count at which the full REF_RATE is subtracted.
     */
    private static final int REF_SIZE = 3264 * 2448;

    private static final String IMAGE_FORMAT_JPEG = ".jpg";
    private static final String IMAGE_FORMAT_PNG = ".png";

    /**
     * The codes passed to onFinished.
     */
    private static final int RESULT_CODE_COMPRESSION_SUCCESS = 1;
    private static final int RESULT_CODE_COMPRESSION_FAILURE = 2;

    private CompressionListener mListener;

    public interface CompressionListener {
        void onFinished(int resultCode, String filePath);
    }

    public CompressionHelper(CompressionListener listener) {
        mListener = listener;
    }

    public void compressImageDynamicaly(File originalFile, String compressFilePath) {

        new ImageCompressionTask(originalFile.getAbsolutePath(), compressFilePath, Bitmap.CompressFormat.JPEG, SCALED_MIN_SIZE_NO_RESIZE).execute(false);
    }

    public void compressImage(File originalFile, String compressFilePath) {

        compressImage(originalFile, compressFilePath, DEFAULT_SCALED_MIN_SIZE, false);
    }

    public void compressImage(File originalFile, String compressFilePath, int size, boolean grayscalify) {
        String originalFilePath = originalFile.getAbsolutePath();

        //We only support jpg and png
        if (!originalFilePath.endsWith(IMAGE_FORMAT_JPEG) && !originalFilePath.endsWith(IMAGE_FORMAT_PNG)) {
            // The listener hears of a rejected file at once, on the caller's thread, with the
            // target path it was given.
            if (mListener != null) {
                mListener.onFinished(RESULT_CODE_COMPRESSION_FAILURE, compressFilePath);
            }
            return;
        }

        // Sizes outside 400–1600 fall back to 800: 2000 becomes 800, while 1000 stays 1000.
        if (size < SCALED_MIN_SIZE_400 || size > SCALED_MIN_SIZE_1600) {
            size = DEFAULT_SCALED_MIN_SIZE;
        }

        LogHelper.logInfo(TAG, "size : " + size);

        new ImageCompressionTask(originalFile.getAbsolutePath(), compressFilePath, Bitmap.CompressFormat.JPEG, size).execute(grayscalify);
    }

    /**
     * The first pass reads only the dimensions. Integer division truncates before min is taken: a
     * 4000×3000 image with minSize 800 gives min(3, 5) = 3, so inSampleSize is 3, and the decoder
     * may round it to a power of two. An image smaller than minSize gives 0, which is raised to 1,
     * so no sampling happens.
     */
    private Bitmap scaleDown(String originalFilePath, int minSize) {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(originalFilePath, opt);

        float ratio = Math.min(opt.outHeight / minSize, opt.outWidth / minSize);
        ratio = Math.max(1.0f, ratio);

        opt.inSampleSize = Math.round(ratio);
        opt.inJustDecodeBounds = false;

        LogHelper.logInfo(TAG, "scaleDown by : " + ratio);

        return BitmapFactory.decodeFile(originalFilePath, opt);
    }

    /**
     * Draws the source through a zero-saturation color matrix onto a new RGB_565 bitmap of the
     * same size and returns the new bitmap.
     */
    private Bitmap grayscalify(Bitmap originalImage) {
        Bitmap grayscaledImage = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(grayscaledImage);

        Paint p = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        p.setColorFilter(f);
        c.drawBitmap(originalImage, 0, 0, p);

        return grayscaledImage;
    }

    private class ImageCompressionTask extends AsyncTask<Boolean, Void, Integer> {
        private String mOriginalFilePath;
        private String mCompressFilePath;
        private Bitmap.CompressFormat mFormat;
        private int mScaleMinSize = SCALED_MIN_SIZE_NO_RESIZE;

        public ImageCompressionTask(String originalFilePath, String compressFilePath, Bitmap.CompressFormat format, int scaleDown) {
            mOriginalFilePath = originalFilePath;
            mCompressFilePath = compressFilePath;
            mFormat = format;
            mScaleMinSize = scaleDown;
        }

        @Override
        protected Integer doInBackground(Boolean... params) {
            // Stays at failure unless the file is written.
            int result = RESULT_CODE_COMPRESSION_FAILURE;

            boolean canGrayscalify = false;

            Bitmap bitmap;


            // execute passes the grayscale flag; if none is given, it stays off.
            if(params.length > 0){
                canGrayscalify = params[0];
            }

            if (mScaleMinSize != SCALED_MIN_SIZE_NO_RESIZE) {
                bitmap = scaleDown(mOriginalFilePath, mScaleMinSize);
            } else {
                bitmap = BitmapFactory.decodeFile(mOriginalFilePath);
            }

            // A missing or undecodable source gives failure.
            if (bitmap == null) {
                return result;
            }

            // Quality falls linearly, by 80 points at REF_SIZE pixels. For 1600×1200 = 1,920,000
            // pixels, 1,920,000×80 / 7,990,272 truncates to 19 in long division, giving quality
            // 81. At about 1.25 × REF_SIZE or more, quality clamps to 0.
            float rate = (long) bitmap.getHeight() * bitmap.getWidth() * REF_RATE / REF_SIZE;
            int ratePercentage = Math.max(0, 100 - (int)rate);

            if (canGrayscalify) {
                bitmap = grayscalify(bitmap);
            }

            // On either exception the result stays failure.
            try {
                FileOutputStream fos = new FileOutputStream(mCompressFilePath);
                bitmap.compress(mFormat, ratePercentage, fos);
                fos.close();
                result = RESULT_CODE_COMPRESSION_SUCCESS;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer pResult) {
            super.onPostExecute(pResult);
            // onPostExecute runs on the UI thread, so the listener is called there.
            if (mListener != null) {
                mListener.onFinished(pResult, mCompressFilePath);
            }
        }
    }
}
