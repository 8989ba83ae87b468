/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import android.content.Context;
import android.graphics.Canvas;

/** Four corner marks and a centre cross, inset by the offset, to place the document by. */
class GuidelinesView extends BaseGuideView {
    private final int mOffset;
    private final int mLinesLength;

    GuidelinesView(Context context, int offset, int strokeWidthPx, int linesLength, TakePictureParameters parameters) {
        super(context, strokeWidthPx, parameters);
        mOffset = offset;
        mLinesLength = linesLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int l = mOffset, t = mOffset, r = getWidth() - mOffset, b = getHeight() - mOffset, n = mLinesLength;
        canvas.drawLine(l, t, l + n, t, mPaint);
        canvas.drawLine(l, t, l, t + n, mPaint);
        canvas.drawLine(r, t, r - n, t, mPaint);
        canvas.drawLine(r, t, r, t + n, mPaint);
        canvas.drawLine(l, b, l + n, b, mPaint);
        canvas.drawLine(l, b, l, b - n, mPaint);
        canvas.drawLine(r, b, r - n, b, mPaint);
        canvas.drawLine(r, b, r, b - n, mPaint);
        int cx = getWidth() / 2, cy = getHeight() / 2;
        canvas.drawLine(cx - n / 2, cy, cx + n / 2, cy, mPaint);
        canvas.drawLine(cx, cy - n / 2, cx, cy + n / 2, mPaint);
    }
}
