/*
 * Shows the splash layout for one second, then starts HomeActivity and InappActivity on top of it,
 * and finishes itself. All of this activity's intent extras are copied to InappActivity, which
 * reads the caller's data from them.
 */
package mobi.ixrito.mobile.lappli.gui.activities.inapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Window;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;

public class InAppEntryActivity extends AppCompatActivity {

    private static final long SHORT_DELAY = 1000L;
    private static final int MSG_GO_TO_INAPP = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);
        mHandler.sendEmptyMessageDelayed(MSG_GO_TO_INAPP, SHORT_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending message stops a destroyed activity from starting the next screens.
        mHandler.removeMessages(MSG_GO_TO_INAPP);
        super.onDestroy();
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GO_TO_INAPP:
                    continueToInAppActivity();
                    break;
                default:
                    break;

            }
        }
    };

    private void continueToInAppActivity() {
        Intent intent = new Intent(this, InappActivity.class);
        intent.putExtras(getIntent());

        // HomeActivity starts first, reusing an existing instance and clearing what lies above it,
        // so InappActivity lands on top of home in the back stack.
        final Intent intentHome = new Intent(this, HomeActivity.class);
        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intentHome);

        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
