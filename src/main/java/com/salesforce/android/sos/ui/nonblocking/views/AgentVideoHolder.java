/*
 * Centred square container for the agent's video that paints a filled circle in the contrast
 * colour behind its children, giving the video a round backdrop.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

import com.salesforce.android.sos.R;

import javax.inject.Inject;

/**
 * This class is to hold agent video and apply the circular matte needed from design.
 */
public class AgentVideoHolder extends FrameLayout {

    private Path mAgentPath;
    private Paint mAgentPaint;

    @Inject
    public AgentVideoHolder(Context context) {
        super(context);
        // Without this a FrameLayout skips onDraw and the circle is never painted.
        setWillNotDraw(false);
        setId(R.id.sos_view_holder);

        mAgentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAgentPaint.setColor(context.getResources().getColor(R.color.salesforce_contrast_primary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before the children are drawn, so the circle lies beneath the video; the
        // path exists once onSizeChanged has run.
        canvas.drawPath(mAgentPath, mAgentPaint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);

        // The radius comes from the width alone, matching the square size Agent gives this holder.
        mAgentPath = new Path();
        // Circle centred in the holder
        mAgentPath.addCircle((float)width/2.f, (float)height/2.f,
                (float)width/2.f, Path.Direction.CCW);
    }
}
