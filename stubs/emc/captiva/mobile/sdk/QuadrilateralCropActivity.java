/* Stand-in for the part of the EMC Captiva capture SDK that the tree lacks (not served; its image engine is a native library): called members only. */
package emc.captiva.mobile.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the loaded image with the document's four corners, which the user drags into place; OK
 * straightens the image to them (CaptureImage.FILTER_PERSPECTIVE), and the crop callback hears
 * whether it was done.
 */
public class QuadrilateralCropActivity extends Activity {
    private CropView mCropView;
    private boolean mReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String prefix = CaptureImage.PACKAGE_PREFIX;
        mCropView = new CropView(this,
                Color.parseColor(getIntent().getStringExtra(prefix + CaptureImage.CROP_COLOR)),
                getIntent().getIntExtra(prefix + CaptureImage.CROP_LINE_WIDTH, 4),
                getIntent().getIntExtra(prefix + CaptureImage.CROP_CIRCLE_RADIUS, 24),
                getIntent().getBooleanExtra(prefix + CaptureImage.CROP_SHADE_BACKGROUND, true));

        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(false);
            }
        });
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> parameters = new HashMap<>();
                parameters.put(CaptureImage.FILTER_PARAM_PERPSECTIVE_POINTS, mCropView.getCorners());
                CaptureImage.applyFilters(new String[]{CaptureImage.FILTER_PERSPECTIVE}, parameters);
                finishWith(CaptureImage.getLastError() == null);
            }
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mCropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        finishWith(false);
    }

    private void finishWith(boolean succeeded) {
        if (!mReported) {
            mReported = true;
            finish();
            if (CaptureImage.quadrilateralCropCallback != null) {
                CaptureImage.quadrilateralCropCallback.cropComplete(succeeded);
            }
        }
    }

    /** The image fitted in the view, the quadrilateral over it, and its corners to drag. */
    static class CropView extends View {
        private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mShadePaint = new Paint();
        private final int mRadius;
        private final boolean mShade;
        private final Point[] mCorners;
        private final int mImageWidth;
        private final int mImageHeight;
        private Bitmap mBitmap;
        private int mDragged = -1;

        CropView(Context context, int color, int lineWidth, int radius, boolean shade) {
            super(context);
            mLinePaint.setColor(color);
            mLinePaint.setStrokeWidth(lineWidth);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mShadePaint.setColor(0x80000000);
            mRadius = radius;
            mShade = shade;
            Map<String, Object> properties = CaptureImage.getImageProperties();
            mImageWidth = (Integer) properties.get(CaptureImage.IMAGE_PROPERTY_WIDTH);
            mImageHeight = (Integer) properties.get(CaptureImage.IMAGE_PROPERTY_HEIGHT);
            Point[] found = CaptureImage.getQuadrilateralCropPoints();
            mCorners = found != null ? found : new Point[]{new Point(0, 0), new Point(mImageWidth - 1, 0),
                    new Point(mImageWidth - 1, mImageHeight - 1), new Point(0, mImageHeight - 1)};
        }

        Point[] getCorners() {
            return mCorners;
        }

        private float scale() {
            return Math.min((float) getWidth() / mImageWidth, (float) getHeight() / mImageHeight);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (w > 0 && h > 0 && mImageWidth > 0) {
                mBitmap = CaptureImage.getImageForDisplay(Math.max(1, (int) (mImageWidth * scale())),
                        Math.max(1, (int) (mImageHeight * scale())), null);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float s = scale();
            if (mBitmap != null) {
                canvas.drawBitmap(mBitmap, 0, 0, null);
            }
            Path quad = new Path();
            quad.moveTo(mCorners[0].x * s, mCorners[0].y * s);
            for (int i = 1; i < 4; i++) {
                quad.lineTo(mCorners[i].x * s, mCorners[i].y * s);
            }
            quad.close();
            if (mShade) {
                Path outside = new Path();
                outside.addRect(new RectF(0, 0, mImageWidth * s, mImageHeight * s), Path.Direction.CW);
                outside.op(quad, Path.Op.DIFFERENCE);
                canvas.drawPath(outside, mShadePaint);
            }
            canvas.drawPath(quad, mLinePaint);
            for (Point corner : mCorners) {
                canvas.drawCircle(corner.x * s, corner.y * s, mRadius, mLinePaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float s = scale();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDragged = -1;
                    for (int i = 0; i < 4; i++) {
                        if (Math.hypot(event.getX() - mCorners[i].x * s, event.getY() - mCorners[i].y * s) <= mRadius * 2) {
                            mDragged = i;
                        }
                    }
                    return mDragged >= 0;
                case MotionEvent.ACTION_MOVE:
                    if (mDragged >= 0) {
                        mCorners[mDragged].set(Math.max(0, Math.min(mImageWidth - 1, (int) (event.getX() / s))),
                                Math.max(0, Math.min(mImageHeight - 1, (int) (event.getY() / s))));
                        invalidate();
                    }
                    return true;
                default:
                    mDragged = -1;
                    return true;
            }
        }
    }
}
