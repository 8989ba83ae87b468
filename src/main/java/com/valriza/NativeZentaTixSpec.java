/*
 * Abstract React Native module contract exposed to JavaScript as RNZentaTix. Each abstract method
 * marked @ReactMethod becomes callable from JavaScript, and a concrete subclass supplies its
 * behaviour. Methods that hand data back take a Promise as their last argument, while the rest
 * return nothing to the caller. Numeric arguments are declared double because JavaScript numbers
 * arrive as doubles.
 */
package com.valriza;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import annotations.ReactSpecMethod;

import javax.annotation.Nonnull;

public abstract class NativeZentaTixSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this value, and JavaScript looks the module up by it, so changing it breaks
   * the JavaScript side.
   */
  public static final String NAME = "RNZentaTix";

  public NativeZentaTixSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public @Nonnull String getName() {
    return NAME;
  }

  @ReactMethod
  @ReactSpecMethod
  public abstract void initZentaTix(double idSite, double container);

  /**
   * The subclass must resolve or reject the Promise, otherwise the JavaScript caller's await never
   * completes.
   */
  @ReactMethod
  @ReactSpecMethod
  public abstract void retrieveInfo(String info, Promise promise);

  @ReactMethod
  @ReactSpecMethod
  public abstract void isConsentAlreadyGiven(Promise promise);

  /**
   * options arrives as a read-only ReadableMap built from a JavaScript object.
   */
  @ReactMethod
  @ReactSpecMethod
  public abstract void saveConsent(ReadableMap options);

  @ReactMethod
  @ReactSpecMethod
  public abstract void getConsentVersion(Promise promise);

  @ReactMethod
  @ReactSpecMethod
  public abstract void getLastTimeConsentWasSaved(Promise promise);

  /**
   * months is a double, so fractional values can reach the subclass.
   */
  @ReactMethod
  @ReactSpecMethod
  public abstract void setConsentDuration(double months);

  @ReactMethod
  @ReactSpecMethod
  public abstract void getAcceptedCategories(Promise promise);

  @ReactMethod
  @ReactSpecMethod
  public abstract void enableSDK();

  @ReactMethod
  @ReactSpecMethod
  public abstract void disableSDK();

  @ReactMethod
  @ReactSpecMethod
  public abstract void shouldDisplayPrivacyCenter(Promise promise);

  @ReactMethod
  @ReactSpecMethod
  public abstract void getConsentAsJson(Promise promise);

  @ReactMethod
  @ReactSpecMethod
  public abstract void getPredefinedVariable(String variable, Promise promise);

  /**
   * sendEvent takes no Promise, so the JavaScript side receives no result or error from it.
   */
  @ReactMethod
  @ReactSpecMethod
  public abstract void sendEvent(String event, ReadableMap options);
}
