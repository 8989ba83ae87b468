/*
 * Tracks the telephony call state, answers isOnCall from the last state seen and republishes each
 * real change on the EventBus as a PhoneEvent. setup must run after injection, since it uses the
 * injected Context to register with TelephonyManager and seed the current state. teardown stops
 * listening and drops the Context and bus, so setup cannot run again without reinjection.
 */
package com.salesforce.android.sos.phone;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.salesforce.android.sos.component.Component;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PhoneListener extends PhoneStateListener implements Component, PhoneState {
  private static final a log = c_2.c(PhoneListener.class);
  @Inject EventBus mBus;
  @Inject Context mContext;
  
  /**
   * Holds a TelephonyManager CALL_STATE_* value and defaults to 0, which equals CALL_STATE_IDLE,
   * until setup seeds it.
   */
  private int mCurrentState;
  
  @Inject PhoneListener() {
    super();
  }
  
  @Override
  public boolean isOnCall()
  {
    // Both ringing and off-hook count as being on a call.
    return mCurrentState != TelephonyManager.CALL_STATE_IDLE;
  }
  
  @Override public void onCallStateChanged(int state, String incomingNumber) {
    super.onCallStateChanged(state, incomingNumber);
    
    // Only transitions are posted; a callback repeating the stored state, including the state
    // seeded in setup, posts nothing.
    if (state != mCurrentState) {
      log.h("Changing phone state to {} ", state);
      mCurrentState = state;
      mBus.post(new PhoneEvent(mCurrentState));
    }
  }
  
  @Override
  public void setup() {
    TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    telephony.listen(this, LISTEN_CALL_STATE);
    
    // Seeding makes isOnCall correct before any callback arrives.
    mCurrentState = telephony.getCallState();
    
    log.i("PhoneListener listening");
  }
  
  @Override
  public void teardown() {
    log.i("PhoneListener disconnected");
    TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    // Listening is switched off before the references are dropped, since onCallStateChanged needs
    // mBus to post.
    telephony.listen(this, LISTEN_NONE);
    
    mContext = null;
    mBus = null;
  }
}
