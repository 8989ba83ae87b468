/*
 * Draws a horizontal progress bar as a rounded capsule: a tiled background bitmap, a gradient fill
 * whose width follows the progress, the corners cut away by a mask, and a thin gray shadow at the
 * top. onSizeChanged sets the corner radius and shadow gradient, and each onDraw builds a progress
 * bitmap, composes it with the mask and paints the result and the shadow. The helpers share one
 * Canvas, Paint and RectF, retargeting the canvas with setBitmap and resetting the paint through
 * setPaintState before each drawing step, so they must run one after another and never interleave.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import mobi.ixrito.mobile.lappli.R;

public class GDBProgressbarView extends ProgressBar implements Runnable {

	private Bitmap maskBitmap;

	private Canvas canvas;

	private Paint paint;
	private Paint shadowPaint;

	private BitmapShader bgShader;

	private LinearGradient progressGradient;

	private int cornerRadius;

	private int startColor = Color.WHITE;

	private int endColor = Color.BLACK;

	private RectF rect;

	private LinearGradient shadowGradient;

	private Handler handler;

	private int animatedProgress = 0;

	private Xfermode dstOutMode;

	private Xfermode srcOutMode;

	private int delay;

	public GDBProgressbarView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);

		init();
	}

	/**
	 * Draws the mask normally, then the progress bitmap with SRC_OUT, which keeps source pixels
	 * only where the mask is transparent, so the result holds the progress image inside the
	 * rounded rectangle and nothing in the corners.
	 */
	private Bitmap composeImage(Bitmap progressBimap) {
		// merge the mask and the progress bar
		LogHelper.logVerbose("prepareFinalImage");
		final Bitmap result = Bitmap.createBitmap(this.getWidth(), this
				.getHeight(), Bitmap.Config.ARGB_8888);
		canvas.setBitmap(result);

		setPaintState(null, null, Color.WHITE, Paint.Style.FILL_AND_STROKE);
		canvas.drawBitmap(maskBitmap, 0f, 0f, paint);
		setPaintState(null, srcOutMode, Color.WHITE, Paint.Style.FILL_AND_STROKE);
		canvas.drawBitmap(progressBimap, 0f, 0f, paint);
		return result;
	}

	/**
	 * The mask is opaque outside the rounded rectangle and transparent inside. It is built at the
	 * first size seen and rebuilt whenever the size changes.
	 */
	private void prepareMask(final int width, final int height) {
		// prepare the mask on first use or when the size has changed
		if (this.maskBitmap == null || this.maskBitmap.getWidth() != width
				|| this.maskBitmap.getHeight() != height) {
			this.rect.set(0, 0, width, height);
			LogHelper.logVerbose("prepareMask");
			this.maskBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			canvas.setBitmap(this.maskBitmap);
			// Only the alpha of these colors matters: the opaque fill covers the bitmap, and
			// DST_OUT then clears it wherever the rounded rectangle's alpha falls.
			setPaintState(null, null, Color.GREEN, Paint.Style.FILL_AND_STROKE);
			canvas.drawRect(rect, paint);
			setPaintState(null, dstOutMode, Color.RED, Paint.Style.FILL_AND_STROKE);
			canvas
			.drawRoundRect(rect, cornerRadius, cornerRadius,
					paint);
		}

	}

	/**
	 * Every drawing step resets all four properties, so a shader or transfer mode left from a
	 * previous step cannot leak into the next one.
	 */
	private void setPaintState(Shader shader, Xfermode mode, int color,
			Paint.Style style) {
		paint.setShader(shader);
		paint.setXfermode(mode);
		paint.setColor(color);
		paint.setStyle(style);
	}

	private Bitmap buildProgressBitmap() {
		// Pixel width of the filled part, multiplied before dividing so integer division does not
		// truncate early; with progress 40, width 300 and max 100 it gives 40 * 300 / 100 = 120.
		int currentProgress = this.animatedProgress * this.getWidth()
				/ this.getMax();

		LogHelper.logVerbose("prepareProgressBarWithTheMask");
		final Bitmap progressBimap = Bitmap.createBitmap(this.getWidth(), this
				.getHeight(), Bitmap.Config.ARGB_8888);
		canvas.setBitmap(progressBimap);

		setPaintState(bgShader, null, Color.WHITE,
				Paint.Style.FILL_AND_STROKE);

		rect.set(0, 0, this.getWidth(), this.getHeight());
		canvas
		.drawRoundRect(rect, cornerRadius, cornerRadius,
				paint);

		// The gradient spans only the filled width, so the whole startColor-to-endColor range
		// shows at any progress; at 120 px endColor is reached at x = 120.
		progressGradient = new LinearGradient(0, this.getHeight() / 2,
				currentProgress, this.getHeight() / 2, startColor, endColor,
				Shader.TileMode.CLAMP);

		setPaintState(progressGradient, null, Color.WHITE,
				Paint.Style.FILL_AND_STROKE);
		// Drawing the fill as a rounded rectangle of the filled width gives the fill itself a
		// rounded right end.
		rect.set(0, 0, currentProgress, this.getHeight());
		canvas
		.drawRoundRect(rect, cornerRadius, cornerRadius,
				paint);

		prepareMask(this.getWidth(), this.getHeight());
		canvas.drawBitmap(this.maskBitmap, 0, 0, null);

		return progressBimap;
	}

	/**
	 * buildProgressBitmap leaves rect at the filled width, so it is reset here to the full view
	 * before the shadow is drawn over it.
	 */
	private void updateShadow() {
		shadowPaint.setShader(shadowGradient);
		rect.set(0, 0, this.getWidth(), this.getHeight());
	}

	private void init() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDrawingCacheEnabled(true);
		// A transparent drawable replaces the platform progress drawable, so only what onDraw
		// paints is visible.
		setProgressDrawable(new ColorDrawable(0));

		// The cast requires this resource to be a BitmapDrawable; any other drawable type throws
		// ClassCastException here.
		BitmapDrawable backgroudDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.budget_progress_bar_backgroud);
		bgShader = new BitmapShader(backgroudDrawable.getBitmap(),
				Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		paint = new Paint();
		paint.setAntiAlias(true);

		rect = new RectF();

		shadowPaint = new Paint();
		shadowPaint.setAlpha(100);

		// The max is also the divisor in buildProgressBitmap, so it must stay above zero.
		setMax(100);

		// The canvas starts with no bitmap; each helper attaches its own target with setBitmap
		// before drawing.
		canvas = new Canvas();

		dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

		srcOutMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

		delay = 1;
	}

	/**
	 * The new colors are not drawn until something invalidates the view, because the gradient is
	 * only rebuilt in buildProgressBitmap.
	 */
	public void setColors(int startColor, int endColor) {
		this.startColor = startColor;
		this.endColor = endColor;
	}

	@Override
	synchronized protected void onDraw(final Canvas canvas) {

		// create a image that contains the progress bitmap and the mask
		final Bitmap finalImage = composeImage(buildProgressBitmap());
		canvas.drawBitmap(finalImage, 0, 0, null);

		updateShadow();
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius,
				shadowPaint);

	}

	/**
	 * called after the size of the view is calculate to set data with an
	 * instance of the view
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// So that the progress bar is with rounded corners

		cornerRadius = h / 2;

		// This gradient is replaced on every draw by buildProgressBitmap, which stretches it over
		// the filled width instead.
		progressGradient = new LinearGradient(0, getHeight() / 2, w,
				getHeight() / 2, startColor, endColor, Shader.TileMode.CLAMP);

		// The shadow fades from gray to transparent over the top 4 pixels and stays transparent
		// below, because CLAMP repeats the end color.
		shadowGradient = new LinearGradient(0, 0, 0, 4f, Color.GRAY,
				Color.TRANSPARENT, Shader.TileMode.CLAMP);

	}

	/**
	 * Each tick invalidates the view, and while the animated value is below the real progress it
	 * reposts itself after delay milliseconds and advances by one unit, so the fill grows one unit
	 * per tick.
	 */
	@Override
	public void run() {

		invalidate();

		if (this.animatedProgress < this.getProgress()) {
			handler.postDelayed(this, delay);

			this.animatedProgress++;
		}
	}

	@Override
	synchronized public void setProgress(int progress) {
		super.setProgress(progress);

		this.animatedProgress = 0;

		// The animated value ends equal to the progress, so the next draw shows the new value at
		// once.
		this.animatedProgress = getProgress();

		invalidate();
	}

}
