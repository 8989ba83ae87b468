// Stand-in for the live-agent companion library (not served): the device's make and system.
package f.o.a.a.a.e.d.c;

import android.content.Context;
import android.os.Build;

public class DeviceInfoLoader {

    DeviceInfoLoader() {
    }

    public String getOsName() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public static class Builder {
        private Context mContext;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public DeviceInfoLoader build() {
            return new DeviceInfoLoader();
        }
    }
}
