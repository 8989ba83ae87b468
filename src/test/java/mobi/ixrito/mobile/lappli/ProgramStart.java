package mobi.ixrito.mobile.lappli;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the program in its host. Robolectric creates MainApplication from the
 * manifest (with the host's shadows of HostSetUp), this starts the stand-in servers, trusts them as
 * the device would, starts MainActivity, or the activity named by -Dstart.activity, with the extras of
 * -Dstart.extras ("name=value,count:int=3,flag:boolean=true,id:long=7"), takes it to resumed, runs its
 * main looper for a few seconds and prints what the screen shows (a web view with its address). Not part of the test suite (its name matches no test pattern).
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
        String name = System.getProperty("start.activity", MainActivity.class.getName());
        Class<? extends Activity> activityClass = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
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
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // a few seconds of the main looper, so that the answers of the servers the screen asked reach it
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + activity.getApplication().getClass().getSimpleName() + " / "
                + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "");
    }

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
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            line.append(" <").append(((WebView) view).getUrl()).append('>');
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
