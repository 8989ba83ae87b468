package com.salesforce.android.sos.camera;

import android.content.Context;

/**
 * The surface a camera preview is drawn on while no screen shows it.
 */
public class PreviewSurface {

    private final Context mContext;

    public PreviewSurface(Context context) {
        mContext = context;
    }
}
