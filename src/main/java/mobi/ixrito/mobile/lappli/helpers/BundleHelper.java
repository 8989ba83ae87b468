package mobi.ixrito.mobile.lappli.helpers;

import android.os.Bundle;
import android.os.Parcel;

/**
 * BundleHelper is a helper to deal with Bundle.
 */
public final class BundleHelper {

    /*
     * Private constructor: this class only exposes static helpers
     */
    private BundleHelper() { }

    /**
     * Create a copy of the given Bundle to avoid problems when processing it.
     *
     * @param pBundle Original Bundle to copy
     * @return Bundle Copy of the originale Bundle
     */
    public static Bundle parcelBundle(Bundle pBundle) {

        // Round-trips the bundle through a Parcel to get an independent copy. The position must be
        // rewound to 0 before reading, and the Parcel is recycled only after the read.
        final Parcel lParcel = Parcel.obtain();

        lParcel.writeBundle(pBundle);
        lParcel.setDataPosition(0);
        final Bundle lRet = lParcel.readBundle(BundleHelper.class.getClassLoader());
        lParcel.recycle();

        return lRet;
    }
}
