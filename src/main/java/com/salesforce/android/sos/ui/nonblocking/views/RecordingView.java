/*
 * Draws a filled dot in the recording color, centered and as large as the shorter side allows. The
 * view starts invisible, so another part of the program must show it.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.salesforce.android.sos.R;

import javax.inject.Inject;

/**
 * The red dot that shows the session is recorded.
 */
public class RecordingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Inject
    public RecordingView(Context context) {
        super(context);
        mPaint.setColor(ContextCompat.getColor(context, R.color.sos_recording));
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Taking the radius from the shorter side keeps the dot inside the view; a 40x30 view gets
        // a 15 px radius.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
