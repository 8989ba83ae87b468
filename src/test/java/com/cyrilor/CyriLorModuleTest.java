/*
 * Checks isCyriLorEnabled against the enabled input methods that Robolectric's InputMethodManager
 * shadow reports. A list holding only a keyboard whose app is flagged as a system app resolves
 * false. Adding one keyboard without that flag resolves true. ask turns each promise-based call
 * into a single returned value.
 */
package com.cyrilor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** isCyriLorEnabled, as JavaScript calls it: true only while a keyboard not of the system is enabled. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = android.app.Application.class)
public class CyriLorModuleTest {

    /**
     * Records whatever the promise receives: the resolved value, or a rejection's message or
     * throwable. It asserts there was exactly one call before returning it. Nothing waits, so the
     * module must settle the promise before isCyriLorEnabled returns, and a rejection fails the
     * later boolean comparison.
     */
    private static Object ask(CyriLorModule module) {
        List<Object> results = new ArrayList<>();
        module.isCyriLorEnabled(new Promise() {
            public void resolve(Object value) { results.add(value); }
            public void reject(String code, String message) { results.add(message); }
            public void reject(String code, Throwable throwable) { results.add(throwable); }
            public void reject(String code, String message, Throwable throwable) { results.add(throwable); }
            public void reject(Throwable throwable) { results.add(throwable); }
        });
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void onlyAThirdPartyKeyboardCounts() {
        Context app = RuntimeEnvironment.getApplication();
        CyriLorModule module = new CyriLorModule(new ReactApplicationContext(app));
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Built from a package, a service class name and a label, with no settings activity.
        InputMethodInfo system = new InputMethodInfo("com.android.inputmethod.latin", "LatinIME", "AOSP", null);
        // FLAG_SYSTEM on the service's ApplicationInfo is what makes this keyboard count as a
        // system one; the second keyboard never gets it.
        system.getServiceInfo().applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        shadowOf(imm).setEnabledInputMethodInfoList(Arrays.asList(system));
        assertEquals(false, ask(module));

        InputMethodInfo other = new InputMethodInfo("com.example.keyboard", "KeyboardService", "Other", null);
        // The system keyboard stays in the list, so only the added third-party one can turn the
        // answer to true.
        shadowOf(imm).setEnabledInputMethodInfoList(Arrays.asList(system, other));
        assertEquals(true, ask(module));
    }
}
