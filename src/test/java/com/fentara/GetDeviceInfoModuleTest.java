/*
 * Calls getDeviceUniqueId twice and checks that each call resolves exactly once with a
 * 36-character string of lowercase hex digits and dashes, the same both times. The module answers
 * asynchronously, so ask drives Robolectric's main looper until the promise has been settled.
 */
package com.fentara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** getDeviceUniqueId resolves once with the App Set ID, the same on each call. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = android.app.Application.class)
public class GetDeviceInfoModuleTest {

    @Test
    public void resolvesTheSameAppSetId() {
        GetDeviceInfoModule module = new GetDeviceInfoModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        Object first = ask(module);
        // The "resolved " prefix tells a resolve from a reject message. [0-9a-f-]{36} fits the
        // hyphenated 8-4-4-4-12 form.
        assertTrue(first.toString(), first.toString().matches("resolved [0-9a-f-]{36}"));
        // Compares the two whole "resolved ..." strings, so both calls must give the same id.
        assertEquals(first, ask(module));
    }

    private static Object ask(GetDeviceInfoModule module) {
        List<Object> results = new ArrayList<>();
        module.getDeviceUniqueId(new Promise() {
            public void resolve(Object value) { results.add("resolved " + value); }
            public void reject(String code, String message) { results.add(message); }
            public void reject(String code, Throwable throwable) { results.add(throwable); }
            public void reject(String code, String message, Throwable throwable) { results.add(throwable); }
            public void reject(Throwable throwable) { results.add(throwable); }
        });
        // Up to 50 rounds, each idling the main looper and then sleeping 50 ms (about 2.5 seconds
        // in all). The loop stops as soon as any result arrives. Work posted to the paused main
        // looper runs only when it is idled; an interrupt ends the waiting early.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { break; }
        }
        // The list as the message shows what came instead: nothing, or several results.
        assertEquals(results.toString(), 1, results.size());
        return results.get(0);
    }
}
