/*
 * Abstract application base whose context attachment only delegates to the framework; subclasses
 * supply everything else.
 */
package mobi.ixrito.mobile.lappli._components;

import android.app.Application;
import android.content.Context;

public abstract class SGSpecificApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
