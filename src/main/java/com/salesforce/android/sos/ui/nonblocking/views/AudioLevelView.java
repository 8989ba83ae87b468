/*
 * Draws a fixed marker of three bars rising from left to right in the brand secondary color,
 * anchored to the bottom edge and resized to the view on each draw.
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
 * The microphone level marker under the status text: three bars.
 */
public class AudioLevelView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Inject
    public AudioLevelView(Context context) {
        super(context);
        mPaint.setColor(ContextCompat.getColor(context, R.color.salesforce_brand_secondary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into five slots, with bars in slots 0, 2 and 4 and gaps between them;
        // a 50 px wide view gives 10 px bars at x 0, 20 and 40.
        float barWidth = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            // Heights are one, two and three thirds of the view, aligned to the bottom; a 30 px
            // tall view gives 10, 20 and 30 px.
            float barHeight = getHeight() * (i + 1) / 3f;
            float left = i * 2 * barWidth;
            canvas.drawRect(left, getHeight() - barHeight, left + barWidth, getHeight(), mPaint);
        }
    }
}
