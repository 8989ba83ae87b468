package mobi.ixrito.mobile.lappli;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import mobi.ixrito.mobile.lappli.gui.activities.autentication.KeyboardReader;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the program in its host. Robolectric creates MainApplication from the
 * manifest (with the host's shadows of HostSetUp), this starts the stand-in servers, trusts them and gives the
 * device a phone's network, starts MainActivity, or the activity named by -Dstart.activity, with the extras of
 * -Dstart.extras ("name=value,count:int=3,flag:boolean=true,id:long=7"), a link's -Dstart.data, for the customer
 * of -Dstart.login ("12345678:142857") logged in first, takes it to resumed, runs its
 * main looper for a few seconds as a user who allows what is asked (then the steps of -Dstart.then), and prints
 * what the screen in front shows (a web view with its address). Not part of the test suite (its name matches no test
 * pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        // the stand-in bank server (stubs/bankserver) at the port the app's env_sas_port names
        bankserver.BankServer.shared(Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.env_sas_port)));
        // the live agent stand-in (stubs/liveagent) at the host and port of env_sos_liveagent_instance
        String liveAgent = RuntimeEnvironment.getApplication().getString(R.string.env_sos_liveagent_instance);
        liveagent.LiveAgentServer.start(Integer.parseInt(liveAgent.substring(liveAgent.indexOf(':') + 1)));
        // the device's part: the stand-ins' certificate in its trust store (the host's shadows: robolectric.properties)
        HostSetUp.trustTheStandIns(RuntimeEnvironment.getApplication());
        HostSetUp.givePhoneNetwork(RuntimeEnvironment.getApplication());
        // the system creates and binds the services that the app binds
        System.setProperty("robolectric.bindRealServices", "true");
        // -Dstart.login=<client code>:<secret code>: the customer logged in first, as on the PIN screen
        String[] login = System.getProperty("start.login", "").split(":");
        if (login.length == 2)
            KeyboardReader.logIn(login[0], login[1]);
        String name = System.getProperty("start.activity", MainActivity.class.getName());
        Class<? extends Activity> activityClass = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        // -Dstart.data=<address>: a link, as a VIEW intent
        if (System.getProperty("start.data") != null)
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(System.getProperty("start.data")));
        String extras = System.getProperty("start.extras", "");
        for (String extra : extras.split(",")) {
            if (extra.isEmpty()) continue;
            String[] keyValue = extra.split("=", 2);
            String[] keyType = keyValue[0].split(":", 2);
            String type = keyType.length > 1 ? keyType[1] : "string";
            String value = keyValue.length > 1 ? keyValue[1] : "";
            switch (type) {
                case "int": intent.putExtra(keyType[0], Integer.parseInt(value)); break;
                case "long": intent.putExtra(keyType[0], Long.parseLong(value)); break;
                case "boolean": intent.putExtra(keyType[0], Boolean.parseBoolean(value)); break;
                default: intent.putExtra(keyType[0], value);
            }
        }
        // -Dstart.then=<step>,...: the user's steps, each once the seconds below have run, then as long again: a screen's
        // class opens it over the one in front, "back" presses Back
        Deque<String> then = new ArrayDeque<>(Arrays.asList(System.getProperty("start.then", "").split(",")));
        then.remove("");
        // a few seconds of the main looper, so that the answers of the servers the screen asked reach it; the system
        // brings up each screen that the app starts (and the one before when it closes), the user allows what it asks
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        screens.push(Robolectric.buildActivity(activityClass, intent).setup());
        allow(screens.peek().get());
        // -Dstart.seconds=<n>: how long the start runs, the device's clock with it (3 by default)
        for (long end = System.currentTimeMillis() + 1000 * Long.getLong("start.seconds", 3); System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the device's clock goes on
            // the screens started since, in the order they were started (the host hands on the last one first)
            Deque<Intent> started = new ArrayDeque<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                started.push(next);
            for (Intent next : started) {
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    screens.peek().pause();
                    screens.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
                }
            }
            if (started.isEmpty() && screens.size() > 1 && screens.peek().get().isFinishing()) {
                ActivityController<? extends Activity> closed = screens.pop();
                closed.pause();
                screens.peek().resume();
                closed.stop().destroy();
            }
            allow(screens.peek().get());
            if (System.currentTimeMillis() + 20 >= end && !then.isEmpty()) {
                String step = then.poll();
                if (step.equals("back"))
                    screens.peek().get().onBackPressed();
                else
                    screens.peek().get().startActivity(new Intent(screens.peek().get(), Class.forName(step)));
                end = System.currentTimeMillis() + 3000;
            }
        }
        // -Dstart.touch: the user's touches after that, one after the other ("sos_view_agent" taps the view of that id in
        // its centre, "sos_view_agent+0-65" 65 pixels above it, "sos_view_agent>+100+150" drags it from its centre that
        // far in four moves, printing where it is after each; a view of the dialog in front where it has one), each
        // followed by a second of the main looper; it prints where the view is and what it shows, with sizes
        for (String touch : System.getProperty("start.touch", "").split(";")) {
            Matcher step = Pattern.compile("(\\w+)(>?)([+-]\\d+)?([+-]\\d+)?").matcher(touch);
            if (!step.matches()) continue;
            Activity screen = screens.peek().get();
            int id = screen.getResources().getIdentifier(step.group(1), "id", screen.getPackageName());
            View view = screen.findViewById(id);
            // a view of a dialog shown over the screen takes the touch in that dialog
            Window.Callback target = screen;
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    target = dialog;
                    view = dialog.findViewById(id);
                }
            if (view == null || !view.isAttachedToWindow()) {
                System.out.println("== " + touch + ": no #" + step.group(1) + " on the screen");
                continue;
            }
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            float dx = step.group(3) == null ? 0 : Integer.parseInt(step.group(3));
            float dy = step.group(4) == null ? 0 : Integer.parseInt(step.group(4));
            boolean drag = !step.group(2).isEmpty();
            long down = SystemClock.uptimeMillis();
            target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, drag ? x : x + dx, drag ? y : y + dy, 0));
            for (int move = 1; drag && move <= 4; move++) {
                target.dispatchTouchEvent(MotionEvent.obtain(down, down + 100 * move, MotionEvent.ACTION_MOVE, x + dx * move / 4, y + dy * move / 4, 0));
                view.getLocationOnScreen(at);
                System.out.println("== " + touch + ", move " + move + ": #" + step.group(1) + " at " + at[0] + "," + at[1]);
            }
            target.dispatchTouchEvent(MotionEvent.obtain(down, down + (drag ? 500 : 50), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
            for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            view.getLocationOnScreen(at);
            System.out.println("== " + touch + ": #" + step.group(1) + (view.isAttachedToWindow() ? " at " + at[0] + "," + at[1] : " gone"));
            sizes = true;
            if (view.isAttachedToWindow()) print(view, "");
            sizes = false;
        }
        Activity activity = screens.peek().get();
        System.out.println("== " + activity.getApplication().getClass().getSimpleName() + " / "
                + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "");
            }
        }
    }

    /**
     * A user who allows: the permissions the screen asks for, the positive answer of the dialog in front
     * (the negative one to a dialog titled as -Dstart.refuse), the accept button of the support session's onboarding.
     */
    private static void allow(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null && screen.checkSelfPermission(asked.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]); // each PERMISSION_GRANTED (0)
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        int answer = dialog instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) dialog).getTitle()).equals(System.getProperty("start.refuse"))
                ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
        Button button = dialog instanceof AlertDialog && dialog.isShowing() ? ((AlertDialog) dialog).getButton(answer) : null;
        if (button != null && button.getVisibility() == View.VISIBLE) {
            button.performClick();
        }
        View accept = screen.findViewById(R.id.sos_onboarding_accept_button);
        if (accept != null && !screen.isFinishing()) {
            accept.performClick();
        }
    }

    private static boolean sizes;

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // a switch's state, and a control the user can't use
        if (view instanceof CompoundButton) {
            line.append(((CompoundButton) view).isChecked() ? " (on)" : " (off)");
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            line.append(" <").append(((WebView) view).getUrl()).append('>');
        }
        if (sizes) {
            line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        }
        if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
