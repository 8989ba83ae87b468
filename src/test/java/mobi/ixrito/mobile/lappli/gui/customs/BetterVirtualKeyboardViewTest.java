/*
 * Drives the PIN keyboard view with synthetic touches on a 500 x 200 image split into 5 columns
 * and 2 rows, so each key is a 100-pixel square. setUp builds a grid for six digits and records
 * each length report from the listener. It lays the view out at the image's exact size, so touch
 * coordinates fall on the same image pixels. The tests check the values typed, the reports, a
 * blocked key, a touch off the image, a reset, and the state before any keyboard is set.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The PIN keyboard: a touch on the server's keyboard image picks the key under the finger, whose
 * value for the digit being typed comes from the server's grid (one 5 x 2 block per digit).
 */
@RunWith(RobolectricTestRunner.class)
public class BetterVirtualKeyboardViewTest {

    private BetterVirtualKeyboardView mKeyboard;
    private final List<String> mEvents = new ArrayList<>();

    @Before
    public void setUp() {
        mKeyboard = new BetterVirtualKeyboardView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // digit d, row r, column c is worth 10 * d + 5 * r + c + 1; a 0 is a blocked key
        List<Integer> grid = new ArrayList<>();
        // Builds sixty values in digit order. For digit 2, key 6 (row 1, column 1) holds 10 * 2 +
        // 6 + 1 = 27. Only digit 1's key 0 gets a 0.
        for (int digit = 0; digit < 6; digit++)
            for (int key = 0; key < 10; key++)
                grid.add(digit == 1 && key == 0 ? 0 : 10 * digit + key + 1);
        mKeyboard.setCallbacks(new BetterVirtualKeyboardView.PinListener() {
            @Override
            public void onPinLengthOK() {
                mEvents.add("ok");
            }

            @Override
            public void onPinLengthNOK(int currentPinLength) {
                mEvents.add("nok" + currentPinLength);
            }
        });
        mKeyboard.setKeyboard(Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888), 5, 2, grid);
        // Measured and laid out at exactly 500 x 200, so the view and the keyboard image have the
        // same size.
        mKeyboard.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        mKeyboard.layout(0, 0, 500, 200);
    }

    /** A tap (down then up) in the middle of the key at that column and row. */
    private void tap(int column, int row) {
        float x = column * 100 + 50;
        float y = row * 100 + 50;
        long now = SystemClock.uptimeMillis();
        // Sends a down then an up at the same point 50 ms apart, the way a finger taps.
        mKeyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mKeyboard.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapsTypeTheGridValuesOfEachDigitAndCompleteThePinAtSix() {
        // Each tap types the next digit. (2, 0) is key 2 of digit 0, worth 3. (4, 1) is key 9 of
        // digit 1, worth 10 + 9 + 1 = 20. The rest follow up to (0, 0) on digit 5, worth 51.
        tap(2, 0);
        tap(4, 1);
        tap(0, 1);
        tap(1, 0);
        tap(3, 1);
        assertFalse(mKeyboard.isPinComplete());
        tap(0, 0);
        assertTrue(mKeyboard.isPinComplete());
        assertEquals("3,20,26,32,49,51", mKeyboard.getPinAsString());
        // Six taps give seven reports: nok0 through nok5, then ok once the sixth value is in.
        assertEquals("[nok0, nok1, nok2, nok3, nok4, nok5, ok]", mEvents.toString());

        tap(4, 1);
        assertEquals("a seventh tap is ignored", "3,20,26,32,49,51", mKeyboard.getPinAsString());
    }

    @Test
    public void aBlockedKeyOrATouchOffTheImageTypesNothingAndResetStartsAgain() {
        tap(1, 1);
        // Digit 1's key 0 is the blocked one, so this tap leaves its place at 0.
        tap(0, 0);
        assertEquals("the second digit's key 0 is blocked", "7,0,0,0,0,0", mKeyboard.getPinAsString());
        long now = SystemClock.uptimeMillis();
        // An up event alone at y = 260, below the 200-pixel image; it must type nothing.
        mKeyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 260, 0));
        assertEquals("7,0,0,0,0,0", mKeyboard.getPinAsString());

        mKeyboard.resetPin();
        tap(4, 0);
        assertEquals("5,0,0,0,0,0", mKeyboard.getPinAsString());
        // The expected list has no report for the blocked key or the off-image touch, and after
        // the reset it starts again at nok0.
        assertEquals("[nok0, nok1, nok0, nok1]", mEvents.toString());
    }

    @Test
    public void aTapOnThePlaceholderBeforeTheServersKeyboardTypesNothing() {
        mKeyboard = new BetterVirtualKeyboardView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        mKeyboard.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        mKeyboard.layout(0, 0, 500, 200);
        tap(0, 0);
        // With no keyboard given, the view has no PIN at all, not an empty one.
        assertNull("nothing is typed", mKeyboard.getPin());
    }
}
