/*
 * Draws a semicircular gauge from stacked layers: an optional back bitmap, a colored arc whose
 * sweep follows the value, a dial bitmap and a needle rotated around a pivot. The theme selects
 * the bitmaps, needle offsets, arc angles and arc paint, and every theme-dependent helper branches
 * on it. Measuring derives the height from the dial's aspect ratio, and a size change rescales the
 * bitmaps and rebuilds everything through reload. setPercent converts a percentage into a target
 * sweep in degrees, and a Handler moves currentPercent toward it tick by tick, invalidating the
 * view each time.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;


/**
 * This view displays a gauge containing a back bitmap, a dial, a needle and a
 * foreground.
 * <p>
 * Each bitmap is chosen according to the gauge theme.
 */
public class GaugeView extends View {
	private RectF arcRect;
	private Bitmap backgroundBitmap;
	private Bitmap frontBitmap;
	private Bitmap backBitmap;
	private Bitmap dialBitmap;
	private Bitmap needleBitmap;
	private Paint arcPaint;
	private Paint bitmapPaint;

	// Variables for lines drawing
	private float startAngle;
	private float sweepAngle;
	/**
	 * Degrees by which the arc extends past each end of a plain 180° half circle.
	 */
	private float angleOffset; // to get the space between the 2 lines
	/**
	 * Despite the name, both current and target values are arc sweeps in degrees, not percentages.
	 */
	private float currentPercent = 0f;
	private float targetPercent = 0f;
	/**
	 * Milliseconds between animation ticks, clamped to zero or more.
	 */
	private int animationDelay = 0;


	// Needle
	private Matrix needleMatrix;
	private Matrix bitmapMatrix;
	private float needleOffsetX;
	private float needleOffsetY;
	private float pivotX;
	private float pivotY;
	private int imageWidth;
	private int imageHeight;
	private int gaugeWidth;
	private int gaugeHeight;
	private boolean animating;
	private float step = 0f;
	private boolean decreasing;
	/**
	 * Remaining distance in degrees below which the animation switches to a fixed 0.5° step; it
	 * also sets the size of the first step.
	 */
	private float threshold = 8f;
	/**
	 * Gap between the current and target values on the first tick of a run; later step sizes are
	 * scaled against it.
	 */
	private float rangeDelta;


	public GaugeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Get the custom attributes
		readAttributes(context.obtainStyledAttributes(attrs,
				R.styleable.GaugeView));
		// Load the bitmaps
		loadBitmaps();

		needleMatrix = new Matrix();
		bitmapMatrix = new Matrix();
	}

	/**
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Calculate the dimension of this view
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		int desiredWidth = widthSpecSize - getPaddingLeft() - getPaddingRight();
		// The dial bitmap was decoded in the constructor, so its size is available on the first
		// measure and fixes the aspect ratio.
		imageWidth = dialBitmap.getWidth();
		imageHeight = dialBitmap.getHeight();
		// The height follows the dial's aspect ratio; for a content width of 600 and a 400x200
		// dial it is 600 * 200 / 400 = 300.
		int desiredHeight = desiredWidth * imageHeight / imageWidth;
		int measuredHeight = getPaddingTop() + desiredHeight + getPaddingBottom();
		if (heightSpecMode == MeasureSpec.AT_MOST) {
			// Under AT_MOST the height is capped by the parent, but gaugeHeight below keeps the
			// uncapped value.
			measuredHeight = Math.min(measuredHeight, heightSpecSize);
		}
		setMeasuredDimension(widthSpecSize, measuredHeight);

		gaugeHeight = desiredHeight;
		gaugeWidth = widthSpecSize - getPaddingLeft() - getPaddingRight();

		// Bounds and paints depend on gaugeWidth and gaugeHeight, so they are rebuilt after each
		// measure.
		computeBounds();
		buildPaints();
	}

	/**
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		gaugeWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
		gaugeHeight = getHeight() - (getPaddingTop() + getPaddingBottom());

		// A zero width or height would give a zero scale and zero-sized needle, so rescaling waits
		// for a real size.
		if (w > 0 && h > 0) {
			// The scale that maps dial-sized bitmaps onto the content width; a 600 px gauge with a
			// 400 px dial gives 1.5.
			float ratio = (float) gaugeWidth / (float) imageWidth;
			bitmapMatrix.reset();
			bitmapMatrix.setScale(ratio, ratio);
			reload();
		}
	}

	/**
	 * Read the attribute and store them
	 *
	 * @param typedArray the typedArray containing the custom attributes
	 */
	private void readAttributes(TypedArray typedArray) {
		// The threshold is read as a dimension, converted to pixels and truncated to an int, yet
		// it is compared with degree values in the animation.
		threshold = (int) typedArray.getDimension(R.styleable.GaugeView_threshold,
				threshold);

		animationDelay = typedArray.getInteger(R.styleable.GaugeView_animationDelay,
				animationDelay);
		if (animationDelay < 0) {
			animationDelay = 0;
		}
		// The TypedArray is recycled once both attributes are read, so it cannot be used
		// afterwards.
		typedArray.recycle();
	}

	/**
	 * Reload the component
	 */
	private void reload() {
		loadBitmaps();
		computeBounds();
		buildPaints();
		buildNeedle();
		invalidate();
	}

	/**
	 * Load the bitmaps
	 */
	private void loadBitmaps() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// These options apply only to the needle source, so it is decoded without density scaling,
		// while the dial and back bitmaps are decoded with the default density scaling.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inScaled = false;
		// In the layout editor the standard bitmaps are always used, whatever the theme; outside
		// it, a theme matching neither branch leaves the bitmaps as they were.
		if (!isInEditMode()) {
			if (theme == R.style.DefaultAppTheme) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.gauge_needle_standard, options);
				dialBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.gauge_dial_standard);
				backBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.gauge_back_standard);
			} else if (theme == R.style.PrivateBankTheme) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.gauge_needle_thin, options);
				dialBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.gauge_dial_thin);
				// There is no back bitmap with this theme
				backBitmap = null;
			}
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.gauge_needle_standard, options);
			dialBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.gauge_dial_standard);
			backBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.gauge_back_standard);
		}
	}

	/**
	 * Build the needle according to the theme
	 */
	private void buildNeedle() {
		Matrix matrix = new Matrix();

		// The needle is scaled in proportion to the gauge width around its own center; at
		// gaugeWidth 1000 the factors are 1.07 horizontally and 1.0 vertically.
		matrix.setScale(gaugeWidth * 0.00107f, gaugeWidth * 0.001f,
				backgroundBitmap.getWidth() / 2,
				backgroundBitmap.getHeight() / 2);

		needleBitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0,
				backgroundBitmap.getWidth(), backgroundBitmap.getHeight(),
				matrix, true);

		if (theme == R.style.DefaultAppTheme) {
			// Both offsets are fractions of the width, so the needle keeps its place relative to
			// the dial at any size.
			needleOffsetX = 0.065f * gaugeWidth;
			needleOffsetY = 0.52f * gaugeWidth;
		} else if (theme == R.style.PrivateBankTheme) {
			needleOffsetX = 0.106f * gaugeWidth;
			needleOffsetY = 0.4935f * gaugeWidth;
		}

		pivotX = gaugeWidth * 0.5f;
		// The pivot is the horizontal center of the gauge at the vertical middle of the placed
		// needle, and the needle rotates around that point.
		pivotY = needleOffsetY + 0.5f * needleBitmap.getHeight();
	}

	/**
	 * Init the lines drawing
	 */
	private void buildPaints() {

		if (theme == R.style.DefaultAppTheme) {
			// Android measures arc angles clockwise from 3 o'clock, so 180° starts at 9 o'clock;
			// the standard theme starts at 173° with an offset of 7° and a sweep of 7 * 2 + 180 =
			// 194°, running 7° past each end.
			startAngle = 180f - 7f;
			angleOffset = (180f - startAngle);
			sweepAngle = angleOffset * 2 + 180f;
		} else if (theme == R.style.PrivateBankTheme) {
			startAngle = 180f;
			angleOffset = (180f - startAngle);
			sweepAngle = angleOffset * 2 + 180f;
		}

		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);

		if (theme == R.style.DefaultAppTheme) {
			arcPaint.setStrokeCap(Paint.Cap.ROUND);
			// The gradient runs horizontally across the view, and MIRROR reflects it back for any
			// part of the arc that reaches past the view's width.
			arcPaint
					.setShader(new LinearGradient(
							0,
							0,
							getWidth(),
							0,
							ContextCompat.getColor(getContext(),
									R.color.gauge_standard_start),
							ContextCompat.getColor(getContext(),
									R.color.gauge_standard_end),
							Shader.TileMode.MIRROR));
			arcPaint.setStrokeWidth(gaugeHeight * 0.13f);
		} else if (theme == R.style.PrivateBankTheme) {
			// With stops at 0, 0.25 and 0.5, the color goes edge to center to edge across the left
			// half, and CLAMP keeps the edge color over the right half.
			final float positions[] = {0, 0.25f, 0.5f};
			arcPaint
					.setShader(new LinearGradient(
							0,
							0,
							getWidth(),
							0,
							new int[]{
									ContextCompat.getColor(getContext(),
											R.color.gauge_thin_edge),
									ContextCompat.getColor(getContext(),
											R.color.gauge_thin_center),
									ContextCompat.getColor(getContext(),
											R.color.gauge_thin_edge)}, positions, Shader.TileMode.CLAMP));
			arcPaint.setStrokeWidth(gaugeHeight * 0.02f);
		}

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);
		bitmapPaint.setFilterBitmap(true);
	}


	/**
	 * Using the percent passed in parameters updates the gauge.
	 *
	 * @param percent the value to calculate the angle of the needle
	 */
	public void setPercent(float percent) {
		animating = true;
		step = 0f;
		rangeDelta = 0f;
		// Values above 100 are clamped, while negative or NaN values fail the check below, are
		// logged and leave the needle where it is.
		if (percent > 100)
			percent = 100;
		if (!(percent >= 0 && percent <= 100)) {
			LogHelper.logError(GaugeView.class.getSimpleName(),
					"Incorrect percent, must be between 0-100%");
			return;
		}

		// Check the direction of the needle
		if (sweepAngle == 0f)
			buildPaints();
		// The target is a sweep in degrees; in the standard theme, 50 percent gives 194 * 0.5 =
		// 97.
		targetPercent = sweepAngle * (percent / 100f);
		if (targetPercent < currentPercent) {
			decreasing = true;
		} else if (targetPercent > currentPercent) {
			decreasing = false;
		} else {
			// A target equal to the current value starts no animation.
			return;
		}

		// Any pending tick is dropped first, so only one animation chain runs at a time.
		animationHandler.removeMessages(0);
		animationHandler.sendEmptyMessage(0);
	}

	/**
	 * Draw the gauge bitmaps, the needle and the percent arc
	 *
	 * @param canvas the canvas to draw on
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (isEnabled()) {
			arcPaint.setAlpha(255);
			bitmapPaint.setAlpha(255);
		} else {
			// A disabled gauge draws its arc and bitmaps with an alpha of 100 out of 255.
			arcPaint.setAlpha(100);
			bitmapPaint.setAlpha(100);
		}

		if (backBitmap != null)
			canvas.drawBitmap(backBitmap, bitmapMatrix, bitmapPaint);

		float targetSweep = currentPercent;

		// Rotation of the needle
		if (isEnabled()) {
			needleMatrix.setTranslate(needleOffsetX, needleOffsetY);
			// Maps the arc sweep back onto the needle's 180° range; a current value of 97 with a
			// sweep of 194 gives 90°.
			float rotateAngle = (currentPercent * 180f / sweepAngle);

			// Shift the needle a little with the standard theme
			if (theme == R.style.DefaultAppTheme) {
				if (rotateAngle != 0f) {
					rotateAngle += 3f;
				}
			}

			// The angle is capped at 180°, and zero or below becomes -2° so the needle rests
			// slightly below the start.
			if (rotateAngle > 180f)
				rotateAngle = 180f;
			else if (rotateAngle <= 0f)
				rotateAngle = -2f;
			needleMatrix.postRotate(rotateAngle, pivotX, pivotY);
		} else {
			// If disabled, gauge is at 0 angle.
			needleMatrix.setTranslate(needleOffsetX, needleOffsetY);
			// A disabled gauge shows the needle unrotated and an empty arc.
			needleMatrix.postRotate(0f, pivotX, pivotY);
			targetSweep = 0f;
		}

		// The standard theme draws the arc beneath the dial and needle; the other themes draw it
		// on top of them.
		if (theme == R.style.DefaultAppTheme) {
			canvas.drawArc(arcRect, startAngle, targetSweep, false, arcPaint);
			canvas.drawBitmap(dialBitmap, bitmapMatrix, bitmapPaint);
			canvas.drawBitmap(needleBitmap, needleMatrix, bitmapPaint);
		} else {
			canvas.drawBitmap(dialBitmap, bitmapMatrix, bitmapPaint);
			canvas.drawBitmap(needleBitmap, needleMatrix, bitmapPaint);
			canvas.drawArc(arcRect, startAngle, targetSweep, false, arcPaint);
		}

		if (frontBitmap != null)
			canvas.drawBitmap(frontBitmap, bitmapMatrix, bitmapPaint);
	}

	/**
	 * Update the size of the arc of the gauge
	 */
	public void computeBounds() {

		float arcDeltaX = 0;
		float arcDeltaY = 0;

		float arcMinusHeight = 0;

		// The insets are fractions of gaugeHeight; the ones for the standard theme are the first
		// branch below.
		if (theme == R.style.DefaultAppTheme) {
			arcDeltaY = 0.11f * gaugeHeight;
			arcMinusHeight = -0.05f * gaugeHeight;
			arcDeltaX = 0.075f * gaugeHeight;
		} else if (theme == R.style.PrivateBankTheme) {
			arcDeltaY = 0.1f * gaugeHeight;
			arcMinusHeight = -0.05f * gaugeHeight;
			arcDeltaX = 0.095f * gaugeHeight;
		}

		arcRect = new RectF();
		// The bottom edge uses gaugeWidth, so the oval is about as tall as it is wide; with width
		// 600 and height 300 in the standard theme it spans (22.5, 33) to (577.5, 585).
		arcRect.set(arcDeltaX, arcDeltaY, gaugeWidth - arcDeltaX, gaugeWidth
				+ arcMinusHeight);
	}

	public void setTheme(int theme) {
		if (theme != this.theme) {
			this.theme = theme;
			// Before the first layout gaugeWidth is zero, so the reload is left to onSizeChanged,
			// which reads the stored theme.
			if (gaugeWidth > 0) {
				reload();
			}
		}
	}

	private int theme = R.style.DefaultAppTheme;

	/**
	 * Handler used to animate the movement of the gauge needle
	 *
	 */
	private Handler animationHandler = new Handler() {
		public void handleMessage(Message msg) {
			invalidate();

			if (animating) {
				// The step is recomputed only on the first tick (step 0) or while it is above 0.5,
				// so once it falls to 0.5 or below it is kept for the rest of the run.
				if (step > 0.5f || step == 0f) {
					if (!(Math.abs(currentPercent - targetPercent) < threshold)) {
						if (rangeDelta == 0f) {
							rangeDelta = currentPercent - targetPercent;
						}

						if (decreasing) {
							// The step is the remaining fraction of the initial gap times the
							// threshold; going from 0 to 97 with threshold 8, the first step is 8
							// and the next is 89 / 97 * 8 ≈ 7.3.
							step = Math.abs((currentPercent - targetPercent) / rangeDelta * threshold);
						} else {
							step = Math.abs((currentPercent - targetPercent) / rangeDelta * threshold);
						}
					} else {
						step = 0.5f;
					}
				}

				if (decreasing) {
					currentPercent -= step;
					// Reaching or passing the target ends the run; the following tick then snaps
					// currentPercent exactly onto the target.
					if (currentPercent <= targetPercent) {
						animating = false;
					}
				} else {
					currentPercent += step;
					if (currentPercent >= targetPercent) {
						animating = false;
					}
				}
				sendEmptyMessageDelayed(0, animationDelay);
			} else {
				removeMessages(0);
				currentPercent = targetPercent;
				invalidate();
			}
		}

		;

	};
}
