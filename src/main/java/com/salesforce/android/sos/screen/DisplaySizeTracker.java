/*
 * Keeps the device's full display size in pixels and the orientation it was measured in, starting
 * from the default Display at construction and updating on OrientationChange events from the
 * EventBus. The Display is measured only once; later sizes come from rotating the stored size.
 * mBus is field-injected after the constructor runs, so setup, which registers for onEvent, must
 * wait for injection, and teardown unregisters.
 */
package com.salesforce.android.sos.screen;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.salesforce.android.sos.client.Meta;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.util.Size;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DisplaySizeTracker implements Component, DisplaySizeSource {
  @Inject EventBus mBus;
  private Size mDisplaySize;
  private Meta.Viewport.Orientation mOrientation;
  
  @Inject
  DisplaySizeTracker(Display defaultDisplay, OrientationSource orientationSource) {
    // Both stored fields are still null here, so the measured size and orientation are accepted
    // unless the orientation source returns null.
    setDisplaySize(parseDisplaySize(defaultDisplay), orientationSource.getOrientation());
  }
  
  private Size parseDisplaySize(Display defaultDisplay) {
    DisplayMetrics metrics = new DisplayMetrics();
    // From API 17, getRealMetrics includes system decorations such as the navigation bar; older
    // versions fall back to getMetrics, which can report a smaller area.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      defaultDisplay.getRealMetrics(metrics);
    } else {
      defaultDisplay.getMetrics(metrics);
    }
    
    return Size.create(metrics.widthPixels, metrics.heightPixels);
  }
  
  @Override
  public Size getDisplaySize() {
    return mDisplaySize;
  }
  
  public void onEvent(ScreenEvent.OrientationChange orientationChanged) {
    // The display is not remeasured; the stored size is rotated for the new orientation.
    Size updatedDisplaySize = mDisplaySize.rotate();
    setDisplaySize(updatedDisplaySize, orientationChanged.getOrientation());
  }
  
  void setDisplaySize(Size displaySize, Meta.Viewport.Orientation orientation) {
    // The update applies only when the size and the orientation both differ from the stored
    // values; if either matches, nothing changes.
    if (!displaySize.equals(mDisplaySize) && orientation != mOrientation) {
      mDisplaySize = displaySize;
      mOrientation = orientation;
    }
  }
  
  @Override
  public void setup() {
    mBus.register(this);
  }
  
  @Override
  public void teardown() {
    mBus.unregister(this);
  }
}
