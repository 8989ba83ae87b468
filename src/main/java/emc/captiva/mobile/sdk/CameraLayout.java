/*
 * Builds the camera preview overlay as a RelativeLayout, sizing everything from the shorter screen
 * side. The constructor adds, in order, a guideline or crop view, a top-right strip of sensor
 * indicators, a bar holding the cancel, capture and torch buttons, and the text labels, so later
 * views draw above earlier ones. The owning class reads the buttons through the getters and then
 * drives what is shown with setSensor, showCaptureMode, setGuidelines and
 * setContinuousCaptureState. The static capture button size is filled in only after the first
 * layout pass, and each constructor sets the static quality flag to true.
 */
package emc.captiva.mobile.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;

/**
 * View Layout inside CaptureImage class with Overlay Guidelines, center, edge and
 * capture labels, Capture button, Flash toggle button, cancel button, on the
 * Top-Right sensors indications, and Cropping of the image
 */
@SuppressLint("ViewConstructor")
class CameraLayout extends RelativeLayout {
	/**
	 * Shared by all instances and null until the capture button's first global layout callback
	 * runs; it holds the measured size plus padding.
	 */
	static Point CaptureButtonSizeWithPadding;
	/**
	 * Class-wide flag; each constructor sets it to true regardless of the picture parameters.
	 */
	static boolean _showQualitySensor = false;

	private Activity _activity;
	private Button _captureButton = null;
	private Button _cancelButton = null;
	private Button _torchButton = null;
	private ImageView _lightImageView = null;
	private ImageView _movementImageView = null;
	private ImageView _qualityImageView = null;
	private TextView _centerTextView = null;
	private TextView _edgeTextView = null;
	private TextView _captureTextView = null;
	private BaseGuideView _guidelinesView = null;
	/**
	 * 2.5% of the shorter screen side in pixels; it is the guideline inset, half the outer margin
	 * of the sensor strip and button bar, and the edge label's inset in onLayout.
	 */
	private int _guidelinesViewOffset;

	CameraLayout(Activity activity, AttributeSet attrs) {
		super(activity.getBaseContext(), attrs);
		_activity = activity;

		Context context = activity.getBaseContext();
		Point screen = getScreenSize();
		// Using the shorter side keeps proportions equal in both orientations; e.g. 1080x1920
		// gives offset 27, margin 54, padding 16 and a line length of 108.
		int screenSize = Math.min(screen.x, screen.y);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		_activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		_showQualitySensor = true;
		_guidelinesViewOffset = (int) (0.025f * screenSize);
		int marginPx = 2 * _guidelinesViewOffset;

		int crosshairStrokeWidthDp = 3;
		int crosshairStrokeWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, crosshairStrokeWidthDp, displayMetrics);
		// 10% of the shorter side, taken straight from pixels with no density conversion.
		int crosshairLinesLengthDp = (int) (0.1f * screenSize);
		float alpha = 0.625f;
		int padding = (int) (0.015f * screenSize);
		float textAlpha = 0.75f;
		int maxWidth = screen.x / 2;
		// In portrait the edge label is rotated 90 degrees, so its width runs along the screen
		// height; e.g. 1080x1920 gives 960 here against 540 for maxWidth.
		int portraitEdgeMaxWidth = screen.y / 2;
		TakePictureParameters pictureParameters = CaptureImage.getPictureParameters();
		// Add order sets drawing order: the guideline view goes first so the sensors, buttons and
		// labels sit above it.
		createGuidelines(context, pictureParameters, _guidelinesViewOffset, crosshairStrokeWidthPx, crosshairLinesLengthDp, alpha);
		createSensors(context, pictureParameters, marginPx);
		createButtons(context, pictureParameters, alpha, marginPx);
		createLabels(context, pictureParameters, padding, maxWidth, portraitEdgeMaxWidth, textAlpha);
	}

	private void createButtons(Context context, TakePictureParameters pictureParameters, float alpha, int marginPx) {
		RelativeLayout.LayoutParams centerSpaceParams, captureButtonParams, cancelButtonParams, torchButtonParams, buttonLayoutParams;
		String packageName = context.getPackageName();
		int cancelButtonResId = context.getResources().getIdentifier(
				"overlay_back", "drawable", packageName);
		int captureButtonResId = context.getResources().getIdentifier(
				"overlay_camera", "drawable", packageName);
		int torchButtonResId = context.getResources().getIdentifier(
				"overlay_torch", "drawable", packageName);

		// The invisible space wears the capture drawable so it measures the same as the capture
		// button; INVISIBLE, unlike GONE, keeps that size, giving cancel and torch a fixed anchor
		// on either side.
		Space centerSpace = new Space(context);
		centerSpace.setId(R.id.id_centerspace);
		centerSpace.setBackgroundResource(captureButtonResId);
		centerSpace.setVisibility(View.INVISIBLE);
		centerSpaceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		_captureButton = new Button(context);
		_captureButton.setId(R.id.id_capturebutton);
		_captureButton.setBackgroundResource(captureButtonResId);
		setAlpha(_captureButton, alpha);
		captureButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		_cancelButton = new Button(context);
		_cancelButton.setBackgroundResource(cancelButtonResId);
		setAlpha(_cancelButton, alpha);
		// The cancel and torch buttons are created either way, but are GONE unless the parameters
		// ask for them.
		setVisibility(_cancelButton, pictureParameters.useCancelButton());
		cancelButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		_torchButton = new Button(context);
		_torchButton.setBackgroundResource(torchButtonResId);
		setAlpha(_torchButton, alpha);
		setVisibility(_torchButton, pictureParameters.useTorchButton());
		torchButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout buttonLayout = new RelativeLayout(context);
		buttonLayout.setId(R.id.id_buttonlayout);
		buttonLayout.addView(centerSpace);
		buttonLayout.addView(_cancelButton);
		buttonLayout.addView(_captureButton);
		buttonLayout.addView(_torchButton);

		// Button positions around the center space
		int torchButtonSpaceDp = 30;
		// Portrait puts a full-width bar along the bottom with cancel left and torch right of
		// center; landscape puts a full-height column on the right edge with torch above and
		// cancel below.
		if (isPortrait()) {
			buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			centerSpaceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			centerSpaceParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			captureButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			captureButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			cancelButtonParams.addRule(RelativeLayout.LEFT_OF, centerSpace.getId());
			cancelButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			cancelButtonParams.rightMargin = torchButtonSpaceDp;
			buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			buttonLayoutParams.bottomMargin = marginPx;
			torchButtonParams.addRule(RelativeLayout.RIGHT_OF, centerSpace.getId());
			torchButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			torchButtonParams.leftMargin = torchButtonSpaceDp;
		} else {
			buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			centerSpaceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			centerSpaceParams.addRule(RelativeLayout.CENTER_VERTICAL);
			captureButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			captureButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
			cancelButtonParams.addRule(RelativeLayout.BELOW, centerSpace.getId());
			cancelButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			cancelButtonParams.topMargin = torchButtonSpaceDp;
			buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			buttonLayoutParams.rightMargin = marginPx;
			torchButtonParams.addRule(RelativeLayout.ABOVE, centerSpace.getId());
			torchButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			torchButtonParams.bottomMargin = torchButtonSpaceDp;
		}
		centerSpace.setLayoutParams(centerSpaceParams);
		_captureButton.setLayoutParams(captureButtonParams);
		_cancelButton.setLayoutParams(cancelButtonParams);
		_torchButton.setLayoutParams(torchButtonParams);
		buttonLayout.setLayoutParams(buttonLayoutParams);

		addView(buttonLayout);

		// Sizes are only known after layout; the listener removes itself first so it runs once,
		// using the pre-API 16 method name on older devices.
		_captureButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					_captureButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					_captureButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}

				int captureButtonHeight = _captureButton.getMeasuredHeight();
				int captureButtonWidth = _captureButton.getMeasuredWidth();
				CameraLayout.CaptureButtonSizeWithPadding = new Point(
						captureButtonWidth + _captureButton.getPaddingLeft() + _captureButton.getPaddingRight(),
						captureButtonHeight + _captureButton.getPaddingTop() + _captureButton.getPaddingBottom());
			}
		});
	}

	/*
	 * Guidelines
	 */
	private void createGuidelines(Context context, TakePictureParameters pictureParameters, int guidelinesViewOffset,
			int crosshairStrokeWidthPx, int crosshairLinesLengthDp, float alpha) {
		// Cropping wins over guidelines when both are enabled; with neither, the field stays null
		// and setGuidelines and setContinuousCaptureState do nothing.
		if (pictureParameters.usePictureCrop()) {
			// Use Picture Crop in layout
			_guidelinesView = new PictureCropView(context, isPortrait(), crosshairStrokeWidthPx, pictureParameters);
		} else if (pictureParameters.useGuidelines()) {
			// Use Guidelines in layout
			_guidelinesView = new GuidelinesView(context, guidelinesViewOffset, crosshairStrokeWidthPx, crosshairLinesLengthDp, pictureParameters);
		} else {
			// No Cropping or Guidelines
			_guidelinesView = null;
		}
		if (_guidelinesView != null) {
			setAlpha(_guidelinesView, alpha);
			addView(_guidelinesView);
		}
	}

	/*
	 * Labels
	 */
	@SuppressLint("NewApi")
	private void createLabels(Context context, TakePictureParameters pictureParameters, int padding, int maxWidth,
			int portraitEdgeMaxWidth, float alpha) {
		RelativeLayout.LayoutParams centerTextParams, edgeTextParams, captureTextParams;
		// A label view is made only for non-null, non-empty text; otherwise its field stays null
		// and the visibility calls in showCaptureMode skip it.
		if ((pictureParameters.getCenterLabel() != null) && (pictureParameters.getCenterLabel().length() > 0)) {
			// Text on the middle of the preview
			_centerTextView = new TextView(context);
			_centerTextView.setText(pictureParameters.getCenterLabel());
			setAlpha(_centerTextView, alpha);
			_centerTextView.setTextColor(Color.WHITE);
			_centerTextView.setBackgroundColor(Color.GRAY);
			_centerTextView.setPadding(padding, padding, padding, padding);
			_centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			_centerTextView.setMaxWidth(maxWidth);
			centerTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			centerTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			_centerTextView.setLayoutParams(centerTextParams);
			addView(_centerTextView);
		}

		// The edge label needs API 11 because it relies on setRotation here and on translation in
		// onLayout.
		if (((pictureParameters.getEdgeLabel() != null) && (pictureParameters.getEdgeLabel().length() > 0))
				&& (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
			// Text on the border of the preview
			edgeTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			_edgeTextView = new TextView(context);
			if (isPortrait()) {
				edgeTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				edgeTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
				_edgeTextView.setMaxWidth(portraitEdgeMaxWidth);
				// Rotated a quarter turn so the text runs down the right edge; the box is still
				// laid out unrotated, which onLayout corrects.
				_edgeTextView.setRotation(90);
			} else {
				edgeTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				edgeTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				_edgeTextView.setMaxWidth(maxWidth);
			}
			_edgeTextView.setText(pictureParameters.getEdgeLabel());
			setAlpha(_edgeTextView, alpha);
			_edgeTextView.setTextColor(Color.WHITE);
			_edgeTextView.setBackgroundColor(Color.GRAY);
			_edgeTextView.setPadding(padding, padding, padding, padding);
			_edgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			_edgeTextView.setLayoutParams(edgeTextParams);
			addView(_edgeTextView);
		}

		if ((pictureParameters.getCaptureLabel() != null) && (pictureParameters.getCaptureLabel().length() > 0)) {
			// Text on the middle of the preview
			_captureTextView = new TextView(context);
			_captureTextView.setText(pictureParameters.getCaptureLabel());
			setAlpha(_captureTextView, alpha);
			_captureTextView.setTextColor(Color.WHITE);
			_captureTextView.setBackgroundColor(Color.GRAY);
			_captureTextView.setPadding(padding, padding, padding, padding);
			_captureTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			_captureTextView.setMaxWidth(maxWidth);
			captureTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Shares the center position with the center label; it starts GONE, and
			// showCaptureMode shows only one of the two at a time.
			captureTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			_captureTextView.setLayoutParams(captureTextParams);
			addView(_captureTextView);

			setVisibility(_captureTextView, false);
		}
	}

	/*
	 * Sensors
	 */
	private void createSensors(Context context, TakePictureParameters pictureParameters, int marginPx) {
		LinearLayout layout;
		int lightImageResource, movementImageResource, qualityImageResource;
		String packageName = context.getPackageName();

		layout = new LinearLayout(context);

		// Each indicator starts GONE and is shown by setSensor when its condition fails; both
		// focus and motion share the single movement indicator.
		if (pictureParameters.useLightSensor()) {
			lightImageResource = context.getResources().getIdentifier(
					"overlay_lightred", "drawable", packageName);
			_lightImageView = new ImageView(context);
			_lightImageView.setImageResource(lightImageResource);
			layout.addView(_lightImageView);
			setVisibility(_lightImageView, false);
		}

		if (pictureParameters.useFocusSensor() || pictureParameters.useMotionSensor()) {
			// Use always Movement/Focus on Portrait or Landscape
			movementImageResource = context.getResources().getIdentifier(
					"overlay_movementred", "drawable", packageName);
			_movementImageView = new ImageView(context);
			_movementImageView.setImageResource(movementImageResource);
			layout.addView(_movementImageView);
			setVisibility(_movementImageView, false);
		}

		if (pictureParameters.useQualitySensor()) {
			qualityImageResource = context.getResources().getIdentifier(
					"overlay_quality", "drawable", packageName);
			_qualityImageView = new ImageView(context);
			_qualityImageView.setImageResource(qualityImageResource);
			layout.addView(_qualityImageView);
			setVisibility(_qualityImageView, false);
		}

		// Both fields hold distinct objects when set, so the first test is false only when neither
		// the light nor the movement view was created; the strip is then added only for quality.
		if ((_movementImageView != _lightImageView) || (_qualityImageView != null)) {
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.TOP);
			// Horizontal strip pinned to the top-right corner inside the outer margin.
			layout.setWeightSum(2.0f);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.rightMargin = marginPx;
			params.topMargin = marginPx;
			layout.setLayoutParams(params);
			addView(layout);
		}
	}

	/*
	 * Helper methods
	 */
	@SuppressLint("NewApi")
	private Point getScreenSize() {
		Display display = _activity.getWindowManager().getDefaultDisplay();
		Point screenSize;
		// Display.getSize needs API 13; older devices use the deprecated width and height getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			screenSize = new Point();
			display.getSize(screenSize);
		} else {
			screenSize = new Point(display.getWidth(), display.getHeight());
		}
		return screenSize;
	}

	private boolean isPortrait() {
		int orientation = _activity.getResources().getConfiguration().orientation;
		return (orientation == Configuration.ORIENTATION_PORTRAIT);
	}

	@SuppressLint("NewApi")
	private void setAlpha(View view, float alpha) {
		if (view == null) {
			return;
		}
		// Before API 11 a zero-length AlphaAnimation with fillAfter holds the view at the given
		// alpha, since View.setAlpha is missing there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setAlpha(alpha);
		} else {
			// API < 11
			AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
			alphaAnimation.setDuration(0);
			alphaAnimation.setFillAfter(true);
			view.startAnimation(alphaAnimation);
		}
	}

	/**
	 * Hiding uses GONE so the view frees its space; null views are ignored, so callers may pass
	 * views that were never created.
	 */
	private void setVisibility(View view, boolean state) {
		if (view == null) {
			return;
		}
		if (state) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/*
	 * Methods used by the owning class
	 */
	Button getButtonCancel() {
		// Null only before the constructor finishes; each button is created whether or not it is
		// shown.
		return _cancelButton;
	}

	Button getButtonCapture() {
		return _captureButton;
	}

	Button getButtonTorch() {
		return _torchButton;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Only reacts when bounds changed. In portrait the rotated label's visible width equals
		// its layout height, so shifting by (width - height) / 2 puts its right side on the
		// parent's right edge, and the offset moves it back inside; e.g. width 300, height 60,
		// offset 27 gives a shift of 93.
		if (changed && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (_edgeTextView != null)) {
			if (isPortrait()) {
				_edgeTextView.setTranslationX((_edgeTextView.getWidth() - _edgeTextView.getHeight()) / 2 - _guidelinesViewOffset);
			} else {
				// In landscape the label is dropped by the offset from the top edge.
				_edgeTextView.setTranslationY(_guidelinesViewOffset);
			}
		}
	}

	void setContinuousCaptureState(int state) {
		if (_guidelinesView != null) {
			_guidelinesView.setContinuousCaptureState(state);
		}
	}

	/**
	 * Forwards whether the current frame meets the guideline or crop conditions.
	 */
	void setGuidelines(boolean state) {
		if (_guidelinesView != null) {
			_guidelinesView.setValid(state);
		}
	}

	// sensor: 1 = light, 2 = focus/motion, 5 = quality
	void setSensor(int sensor, boolean state) {
		// A true state means the condition is met, so the indicator is hidden; sensor numbers not
		// listed are ignored.
		switch (sensor) {
		case 1:
			setVisibility(_lightImageView, !state);
			break;
		case 2:
			// When movement fails, a showing quality indicator is hidden first so only the
			// movement indicator is shown.
			if (!state && (_qualityImageView != null) && _qualityImageView.isShown()) {
				setVisibility(_qualityImageView, false);
			}
			setVisibility(_movementImageView, !state);
			break;
		case 5:
			setVisibility(_qualityImageView, !state);
			break;
		}
	}

	// captureMode 1, 2 and 3 are the continuous capture states
	void showCaptureMode(int captureMode) {
		// Continuous modes hide the capture and torch buttons and the center and edge labels and
		// show the capture label; any other value restores the buttons from the parameters. The
		// mode reaches the guideline view only when a continuous capture callback is set.
		TakePictureParameters pictureParameters = CaptureImage.getPictureParameters();
		switch (captureMode) {
		case 1:
		case 2:
		case 3:
			setVisibility(_captureButton, false);
			setVisibility(_cancelButton, pictureParameters.useCancelButton());
			setVisibility(_torchButton, false);
			setVisibility(_captureTextView, true);
			setVisibility(_edgeTextView, false);
			setVisibility(_centerTextView, false);
			break;
		default:
			setVisibility(_captureButton, true);
			setVisibility(_cancelButton, pictureParameters.useCancelButton());
			setVisibility(_torchButton, pictureParameters.useTorchButton());
			setVisibility(_captureTextView, false);
			setVisibility(_edgeTextView, true);
			setVisibility(_centerTextView, true);
			break;
		}
		if (pictureParameters.getContinuousCaptureCallback() != null) {
			setContinuousCaptureState(captureMode);
		}
	}
}
