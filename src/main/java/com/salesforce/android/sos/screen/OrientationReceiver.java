/*
 * Reports the current screen orientation from the Context's resource configuration and, while
 * registered, turns configuration-change broadcasts into OrientationChange events on the EventBus.
 * setup registers the receiver with the injected Context and teardown unregisters it, so the two
 * must be paired. Each event carries the orientation read when the broadcast arrives.
 */
package com.salesforce.android.sos.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import com.salesforce.android.sos.client.Meta;
import com.salesforce.android.sos.component.Component;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class OrientationReceiver extends BroadcastReceiver implements Component, OrientationSource {
  @Inject EventBus mBus;
  @Inject Context mContext;
  
  @Inject OrientationReceiver() {
    super();
  }
  
  @Override
  public Meta.Viewport.Orientation getOrientation() {
    // Only ORIENTATION_PORTRAIT maps to PORTRAIT; landscape, square and undefined configurations
    // all report LANDSCAPE.
    int orientation = mContext.getResources().getConfiguration().orientation;
    return (orientation == Configuration.ORIENTATION_PORTRAIT) ?
        Meta.Viewport.Orientation.PORTRAIT : Meta.Viewport.Orientation.LANDSCAPE;
  }
  
  @Override
  public boolean isLandscape() {
    return getOrientation() == Meta.Viewport.Orientation.LANDSCAPE;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Any configuration change, such as a locale or font change, also posts an OrientationChange,
    // even when the orientation is unchanged.
    if (action.equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
      mBus.post(new ScreenEvent.OrientationChange(getOrientation()));
    }
  }
  
  @Override
  public void setup() {
    mContext.registerReceiver(this, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
  }
  
  @Override
  public void teardown() {
    // Unregistering a receiver that was never registered throws IllegalArgumentException, so
    // teardown should follow a successful setup.
    mContext.unregisterReceiver(this);
  }
}
