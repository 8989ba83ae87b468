/*
 * Lets JavaScript open native screens by page key. getConstants exports the two page keys so
 * scripts can pass them back to navigate. navigate converts the optional data map to JSON and asks
 * getIntent for the target intent. It then flags that intent as a new task, syncs webview cookies
 * to native and starts the activity from the application context. Unknown keys fall back to an
 * intent for the current activity's own class instead of failing.
 */
package mobi.ixrito.mobile.lappli.react.module;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

import mobi.ixrito.mobile.lappli.gui.activities.transfer.TransferHistoryActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PAccessActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.CookiesHelper;
import mobi.ixrito.mobile.lappli.gui.fragments.transfer._components.TransferTypeEnum;

import reactconverters.ReadableMapConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationModule extends ReactContextBaseJavaModule {

    private static final String REACT_CLASS = "SGNativeNavigation";

    public static final String TRANSFER_PEL_PAGE = "TRANSFER_PEL_PAGE";
    public static final String TRANSFER_HISTORY_PEL_PAGE = "TRANSFER_HISTORY_PEL_PAGE";

    @Override
    public Map<String, Object> getConstants() {

        // Each key maps to itself, so the value JavaScript reads from the constants is exactly the
        // string the switch in getIntent matches.
        Map<String, Object> constants = new HashMap<>();
        constants.put(TRANSFER_PEL_PAGE, TRANSFER_PEL_PAGE);
        constants.put(TRANSFER_HISTORY_PEL_PAGE, TRANSFER_HISTORY_PEL_PAGE);
        return constants;
    }

    public NavigationModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Each known page key fills a Bundle with the single extra its target screen reads, then
     * attaches it to an intent addressed from the current activity.
     */
    public Intent getIntent(String page, JSONObject data) throws JSONException {
        Intent intent;
        Bundle params = new Bundle();
        switch (page) {
            case TRANSFER_PEL_PAGE:
                params.putSerializable("EXTRA_TRANSFER_FORM_TYPE_ENUM",
                        TransferTypeEnum.PEL);
                // Building new activity
                intent = new Intent(getCurrentActivity(), PaylibP2PAccessActivity.class)
                        .putExtras(params);
                break;
            case TRANSFER_HISTORY_PEL_PAGE:
                params.putSerializable("EXTRA_KEY_TAB_VIEW_INDICATOR",
                        TransferHistoryActivity.TransferHistoryTab.PEL);
                intent = new Intent(getCurrentActivity(), TransferHistoryActivity.class)
                        .putExtras(params);
                break;
            // Any other key, including a misspelt one, targets the class of the current activity
            // rather than throwing.
            default:
                intent = new Intent(getCurrentActivity(),
                                    getReactApplicationContext().getCurrentActivity().getClass());
        }
        return intent;
    }

    @ReactMethod
    public void navigate(String page, ReadableMap data) throws JSONException {

        // Getting intent
        JSONObject jsonData = null;
        // data may be null when JavaScript passes nothing; jsonData then stays null and getIntent
        // still builds an intent.
        if (data != null) {
            jsonData = ReadableMapConverter.toJsonObject(data);
        }
        Intent intent = getIntent(page, jsonData);

        // Adding activity to automatically given stack
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // We're on the way out, sync webview cookies to native
        CookiesHelper.syncWebviewCookiesToNative();
        getReactApplicationContext().startActivity(intent);
    }
}
