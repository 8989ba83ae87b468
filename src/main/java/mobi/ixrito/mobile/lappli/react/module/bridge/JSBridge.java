/*
 * Serves React Native as the module JSBridge, letting JavaScript invalidate caches, open native
 * screens, send Azure Mobile Engagement tags and read camera and connection details. Map arguments
 * from JavaScript are converted to JSONObject by ReadableMapConverter and wrapped in entity
 * classes. A conversion error is only logged, so the entity is then built from null. switchPage
 * and tagAzure both work on the Activity currently shown by the React context.
 */
package mobi.ixrito.mobile.lappli.react.module.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.microsoft.azure.engagement.EngagementAgent;

import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.JavascriptMethodHelper;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSSwitchPageEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSTagAzureEntity;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiEddTotalDepensesMoisCourant.GbiEddTotalDepensesMoisCourantService;

import org.json.JSONException;
import org.json.JSONObject;

import reactconverters.ReadableMapConverter;

public class JSBridge extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        return "JSBridge";
    }

    @ReactMethod
    public void invaliderCache(String cache, Promise promise) {
        // "EDD" drops the cached results of GbiEddTotalDepensesMoisCourantService, and "SOI"
        // invalidates the P2P transfer cache. Any other value does nothing. A null value throws
        // before the Promise is touched.
        if (cache.equals("EDD"))  {
            CacheHelper.getCacheManagerForService()
                    .invalidateForAService(GbiEddTotalDepensesMoisCourantService.class);
        } else if (cache.equals("SOI")) {
            TransferInvalidCacheHelper.invalidP2PCache();
        }
        // The Promise resolves with null in every case that gets here, whether or not a cache was
        // invalidated.
        promise.resolve(null);
    }

    @ReactMethod
    public void switchPage(ReadableMap url) {
        JSONObject jsonObject = null;
        try {
            jsonObject = ReadableMapConverter.toJsonObject(url);

        } catch (JSONException e) {
            LogHelper.logError(e.toString());
        }

        // This entity is built even when conversion failed and jsonObject is still null.
        JSSwitchPageEntity pageEntity = new JSSwitchPageEntity(jsonObject);

        Activity currentActivity = this.getCurrentActivity();
        // The helper picks the target Activity class from the page entity. The next call may build
        // a Bundle of extras for it, with the literal string passed as its last argument.
        Class activityToSwitch = JavascriptMethodHelper.getActivityToSwitch(pageEntity);
        Bundle bundle = JavascriptMethodHelper.getBundleForActivity(currentActivity, activityToSwitch, pageEntity,
                "Zone de s\u00e9curit\u00e9");

        // When no Bundle is returned, the same Activity is started with no extras.
        if (bundle != null) {
            Intent intentToBeNewProcess = new Intent(currentActivity, activityToSwitch);
            intentToBeNewProcess.putExtras(bundle);
            currentActivity.startActivity(intentToBeNewProcess);

        } else {
            Intent intentToBeNewProcess = new Intent(currentActivity, activityToSwitch);
            currentActivity.startActivity(intentToBeNewProcess);
        }
    }

    @ReactMethod
    public void tagAzure(ReadableMap params) {
        JSONObject jsonObject = null;
        try {
            jsonObject = ReadableMapConverter.toJsonObject(params);

        } catch (JSONException e) {
            LogHelper.logError(e.toString());
        }
        Activity currentActivity = this.getCurrentActivity();

        JSTagAzureEntity azureEntity = new JSTagAzureEntity(jsonObject);

        // Without a type, no tag is sent.
        if (azureEntity.getType() == null){
            return;
        }

        Bundle bundle = new Bundle();
        if (azureEntity.getExtraInfo() != null) {
            // The extra info goes as its JSON text (a JSONObject is no Serializable).
            bundle.putString("extrainfo", azureEntity.getExtraInfo().toString());
        }

        // Each block compares the type with one TagAzureEnum parameter string. For example, a type
        // equal to EVENT's parameter sends getEvent() as the event name along with the bundle.
        if (azureEntity.getType().equals(JSTagAzureEntity.TagAzureEnum.ACTIVITY.getParam())) {
            EngagementAgent.getInstance(currentActivity).startActivity(currentActivity, azureEntity.getActivity(), bundle);
            LogHelper.logInfo("azure activity started with tag : " + azureEntity.getActivity());
        }

        if (azureEntity.getType().equals(JSTagAzureEntity.TagAzureEnum.EVENT.getParam())) {
            EngagementAgent.getInstance(currentActivity).sendEvent(azureEntity.getEvent(), bundle);
            LogHelper.logInfo("azure event sent with tag : " + azureEntity.getEvent());
        }

        if (azureEntity.getType().equals(JSTagAzureEntity.TagAzureEnum.ERROR.getParam())) {
            EngagementAgent.getInstance(currentActivity).sendError(azureEntity.getError(), bundle);
            LogHelper.logInfo("azure error sent with tag : " + azureEntity.getError());
        }

        if (azureEntity.getType().equals(JSTagAzureEntity.TagAzureEnum.JOB.getParam())) {
            EngagementAgent.getInstance(currentActivity).startJob(azureEntity.getJob(), bundle);
            LogHelper.logInfo("azure job started with tag : " + azureEntity.getJob());
        }

        if (azureEntity.getType().equals(JSTagAzureEntity.TagAzureEnum.APP_INFO.getParam())) {
            // Only the bundle is sent here; getAppInfo() appears only in the log line.
            EngagementAgent.getInstance(currentActivity).sendAppInfo(bundle);
            LogHelper.logInfo("azure app_info sent with tag : " + azureEntity.getAppInfo());
        }

    }

    @ReactMethod
    public void typeCamera(Promise promise) {
        // Resolves with the two camera types joined by a comma, in the form "<main>,<second>".
        promise.resolve(String.valueOf(TerminalHelper.getMainCameraType())
                +","+String.valueOf(TerminalHelper.getSecondCameraType()));
    }
    @ReactMethod
    public void typeConnexion(Promise promise) {
        Activity currentActivity = this.getCurrentActivity();

        // Resolves with the connection type and the network flag, each in single quotes and
        // separated by a comma, in the form "'<type>','true'".
        promise.resolve("'"
                + TerminalHelper.getConnectionType()+"','"
                + String.valueOf(TerminalHelper.isNetworkConnected())+"'");
    }

    public JSBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }
}
