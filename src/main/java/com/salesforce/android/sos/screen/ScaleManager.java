/*
 * Derives one uniform scale factor between the device display and the agent view and uses it to
 * convert ints, coordinates and sizes in both directions. The factor is fixed at construction from
 * the display size and orientation. The window size and offsets are scaled then as well, and again
 * on each WindowSizeChanged event, after which a ScaledWindowSizeChanged event is posted. The
 * EventBus is injected only after the constructor, so setup must come after injection.
 */
package com.salesforce.android.sos.screen;

import com.salesforce.android.sos.client.Meta;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.util.Coordinate;
import com.salesforce.android.sos.util.CoordinateF;
import com.salesforce.android.sos.util.Scale;
import com.salesforce.android.sos.util.Size;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The ScaleManager handles computing and mapping coordinates and sizes between the device and
 * agent screens.
 */
@Singleton
public class ScaleManager implements Component {

  /**
   * Agent-side length the device height is mapped to before the width is rounded down to a
   * multiple of 16.
   */
  private final static float AGENT_LONG_SIDE_MAX = 640;

  /**
   * The camera micro view is one fifth of the device window size, whatever the agent scale.
   */
  private final static Scale CAMERA_MICRO_VIEW_SCALE = Scale.create(.2f);

  @Inject EventBus mBus;
  private Scale mScaleFactorToAgent;
  /**
   * Reciprocal of mScaleFactorToAgent; both are set once in the constructor and window events
   * leave them unchanged.
   */
  private Scale mScaleFactorToDevice;
  
  /**
   * Offsets and window size are in agent pixels and are recomputed on each WindowSizeChanged.
   */
  private int mAgentTopOffset;
  private int mAgentLeftOffset;
  private Size mCameraMicroViewSize;
  private Size mAgentWindowSize;

  /**
   * Truncates toward zero, then rounds down: 360.7 becomes 360, and 360 % 16 is 8, so the result
   * is 352.
   */
  static int floorToNearestMultiple16(float value) {
    int intValue = (int) value;
    return intValue - intValue % 16;
  }

  private void initializeDeviceScale(Size displaySize, Meta.Viewport.Orientation orientation) {
    Size deviceSize = displaySize;

    // Landscape display sizes are rotated before the ratio is taken, so the same formula serves
    // both orientations.
    if (orientation == Meta.Viewport.Orientation.LANDSCAPE) {
      deviceSize = deviceSize.rotate();
    }

    // Agent width when the device height is mapped to the agent's long side
    float agentWidth = AGENT_LONG_SIDE_MAX / deviceSize.getHeight() * deviceSize.getWidth();
    // Example: a 1080x1920 display gives agentWidth 640 / 1920 * 1080 = 360, floored to 352, so
    // the factor is 352 / 1080, about 0.326, and the device width maps to exactly 352 agent
    // pixels. A zero dimension yields a non-finite factor.
    mScaleFactorToAgent = Scale.create((float) floorToNearestMultiple16(agentWidth) / deviceSize.getWidth());
    mScaleFactorToDevice = mScaleFactorToAgent.invert();
  }
  
  private void scaleWindowSize(Size displaySize, int topOffset, int leftOffset) {
    // The micro view uses the raw device window size, not the agent-scaled one.
    mCameraMicroViewSize = displaySize.scale(CAMERA_MICRO_VIEW_SCALE);
    mAgentWindowSize = scaleToAgent(displaySize);
    // Offsets go through the int overload, so each is rounded to the nearest agent pixel.
    mAgentTopOffset = scaleToAgent(topOffset);
    mAgentLeftOffset = scaleToAgent(leftOffset);
  }

  @Inject
  public ScaleManager(DisplaySizeSource displaySizeSource, WindowSizeSource windowSizeSource,
      OrientationSource orientationSource) {
    // The scale must be set before scaleWindowSize, which depends on mScaleFactorToAgent.
    initializeDeviceScale(displaySizeSource.getDisplaySize(), orientationSource.getOrientation());
    scaleWindowSize(windowSizeSource.getWindowSize(), windowSizeSource.getTopOffset(),
            windowSizeSource.getLeftOffset());
  }

  public int getAgentLeftOffset() {
    return mAgentLeftOffset;
  }
  
  public int getAgentTopOffset() {
    return mAgentTopOffset;
  }

  public Size getAgentWindowSize() {
    return mAgentWindowSize;
  }
  
  public Size getCameraMicroViewSize() {
    return mCameraMicroViewSize;
  }

  public Scale getScaleFactorToAgent() {
    return mScaleFactorToAgent;
  }

  public Scale getScaleFactorToDevice() {
    return mScaleFactorToDevice;
  }

  public void onEvent(ScreenEvent.WindowSizeChanged windowSizeChanged) {
    // Rescale the new window size and broadcast a ScaledWindowSizeChanged event so that the
    // views can handle the necessary UI updates.
    scaleWindowSize(windowSizeChanged.getWindowSize(), windowSizeChanged.getTopOffset(),
            windowSizeChanged.getLeftOffset());
    // The event carries the unchanged scale factor along with the freshly scaled window size and
    // offsets.
    mBus.post(new ScreenEvent.ScaledWindowSizeChanged(mScaleFactorToAgent,
            mAgentWindowSize, mAgentTopOffset, mAgentLeftOffset));
  }
  
  /*
   * Scales source uniformly by the larger of the width and height ratios so that it covers truth.
   */
  public Size zoomToFit(Size source, Size truth) {
    // Example: source 100x50 into truth 200x200 gives widthRatio 2 and heightRatio 4, so both
    // sides use 4, giving 400x200. Source sides must be nonzero.
    float widthRatio = (float) truth.getWidth() / source.getWidth();
    float heightRatio = (float) truth.getHeight() / source.getHeight();
    
    int finalWidth, finalHeight;
    // The casts truncate, so the covering side can end up one pixel short of truth.
    if (widthRatio < heightRatio) {
      finalWidth = (int) (source.getWidth() * heightRatio);
      finalHeight = (int) (source.getHeight() * heightRatio);
    } else {
      finalWidth = (int) (source.getWidth() * widthRatio);
      finalHeight = (int) (source.getHeight() * widthRatio);
    }
    
    return Size.create(finalWidth, finalHeight);
  }

  int scaleToAgent(int value) {
    // Only the x component of the scale is read and applied to any value, x or y. Example with
    // factor 352/1080: 100 maps to Math.round(32.59) = 33.
    return Math.round(mScaleFactorToAgent.getXScale() * value);
  }

  int scaleToDevice(int value) {
    // Example with the inverse factor 1080/352: 33 maps to Math.round(101.25) = 101, so a round
    // trip through both methods can land a pixel or more away from the start.
    return Math.round(mScaleFactorToDevice.getXScale() * value);
  }

  public Coordinate scaleToAgent(Coordinate coordinate) {
    return Coordinate.create(scaleToAgent(coordinate.getX()), scaleToAgent(coordinate.getY()));
  }

  public Coordinate scaleToDevice(Coordinate coordinate) {
    return Coordinate.create(scaleToDevice(coordinate.getX()), scaleToDevice(coordinate.getY()));
  }

  public Size scaleToAgent(Size size) {
    // Sizes go through Size.scale with the full Scale object, not the x-only rounding used for
    // ints and coordinates.
    return size.scale(getScaleFactorToAgent());
  }

  public Coordinate scaleToDevice(CoordinateF coordinateF) {
    // Each float component is rounded to an int before scaling, so each axis is rounded twice.
    return Coordinate.create(scaleToDevice(Math.round(coordinateF.getX())), scaleToDevice(Math.round(coordinateF.getY())));
  }

  @Override
  public void setup() {
    // Registration enables onEvent for WindowSizeChanged; before setup, window changes are not
    // tracked.
    mBus.register(this);
  }

  @Override
  public void teardown() {
    mBus.unregister(this);
  }
}
