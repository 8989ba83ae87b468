/*
 * Turns logging off when the application starts if the environment constant equals PROD, and turns
 * it on for every other environment, before any activity runs.
 */
package mobi.ixrito.mobile.lappli.wear;

import android.app.Application;

import mobi.ixrito.mobile.lappli.SGEnvironment;
import mobi.ixrito.mobile.lappli._components.Constants;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

public class SGApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        if(Constants.ENV.equals(SGEnvironment.PROD)){
            LogHelper.disableLog();
        }else{
            LogHelper.enableLog();
        }
    }
}
