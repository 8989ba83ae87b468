/*
 * Registers the package's modules on a React context bound to a started activity, then checks that
 * the module turns the window's FLAG_SECURE bit on and back off.
 */
package com.syvazo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The package's "BackgroundSecure" module sets and clears FLAG_SECURE on the current activity. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = android.app.Application.class)
public class BackgroundSecurePackageTest {

    @Test
    public void moduleSecuresTheCurrentWindow() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Modules are looked up by name, so the package's modules must be added before
        // getNativeModule can return this one.
        context.addNativeModules(new BackgroundSecurePackage().createNativeModules(context));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes the activity the context's current one; the module reaches the window through it.
        context.onHostResume(activity);
        BackgroundSecureModule module = (BackgroundSecureModule) context.getNativeModule("BackgroundSecure");

        module.enableSecureFlag();
        // Masking isolates the one bit, so other window flags don't affect the check.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        module.disableSecureFlag();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
