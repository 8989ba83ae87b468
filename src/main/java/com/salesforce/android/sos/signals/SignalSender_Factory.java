package com.salesforce.android.sos.signals;

import h.b.a;

/**
 * SignalSender has no injected fields, so get() just calls the constructor and returns a new
 * instance each time.
 */
public enum SignalSender_Factory implements a<SignalSender> {
  INSTANCE;

  @Override
  public SignalSender get() {
    return new SignalSender();
  }

  public static a<SignalSender> create() {
    return INSTANCE;
  }
}
