package com.salesforce.android.sos.ui.nonblocking.views;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Rendered text area with its layout and other cached values in one place.
 */
class StatusTextArea {
    /**
     * Text size is rect width divided by the scale. For a width of 280, 7 gives 40px and 10 gives
     * 28px.
     */
    public static final float sDefaultFontSizeScaleFactor = 7.f;
    public static final float sSmallFontSizeScaleFactor = 10.f;
    final TextPaint mPaint;
    StaticLayout mTextLayout;
    float mVerticalOffset;
    RectF mRect;
    float mFontSizeScale = sDefaultFontSizeScaleFactor;
    int mTextColor;

    StatusTextArea(RectF rect, int textColor) {
        // Copies the rect here, but setRect keeps the caller's reference, so later changes to that
        // rect affect this area.
        mRect = new RectF(rect);
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextColor = textColor;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
    }

    public TextPaint getPaint() {
        return mPaint;
    }

    public RectF getRect() {
        return mRect;
    }

    public int getTextColor(){ return mTextColor; }

    public StaticLayout getTextLayout() {
        return mTextLayout;
    }

    public float getVerticalOffset() {
        return mVerticalOffset;
    }

    public void setFontSizeScale(float fontSizeScale) {
            mFontSizeScale = fontSizeScale;
    }

    /**
     * Re-lays out any existing text at the new width using the stored color.
     */
    void setRect(RectF rect) {
        mRect = rect;

        if (mTextLayout != null) {
            final CharSequence text = mTextLayout.getText();
            // Recompute layout
            if (text != null) {
                setText(text.toString(), mTextColor);
            }
        }
    }

    void setText(String text, int textColor) {
        mTextColor = textColor;
        mPaint.setTextSize(mRect.width() / mFontSizeScale);
        mPaint.setColor(textColor);
        final Paint.FontMetrics fm = mPaint.getFontMetrics();
        mTextLayout = new StaticLayout(text, mPaint, (int)mRect.width(), Layout.Alignment.ALIGN_CENTER, 1, 1, false);
        // The height of the text is the ascent plus the layout bounds returned by StaticLayout
        final float textHeight = (0 - fm.top) + mTextLayout.getLineTop(mTextLayout.getLineCount() - 1);
        // Center text by using the StaticLayout bounds at draw time and shifting down by the difference
        // between the text height and the mRect height.
        mVerticalOffset = mRect.top + (mRect.height() - textHeight) / 2f ;
        // The offset is absolute, so this clamp only stops the text from going above the canvas
        // top, not above mRect.top.
        if (mVerticalOffset < 0) {
            mVerticalOffset = 0;
        }
    }
}
