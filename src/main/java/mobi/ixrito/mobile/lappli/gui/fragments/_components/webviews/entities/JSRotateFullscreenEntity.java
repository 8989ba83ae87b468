/*
 * Gson-mapped screen flags for rotation, fullscreen and forced landscape; any field missing from
 * the JSON stays false.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import com.google.gson.annotations.SerializedName;

/**
 * JS entity to describe a screen orientation feature
 *
 */
public class JSRotateFullscreenEntity {
    @SerializedName("rotationBool")
    private boolean mRotation;
    @SerializedName("pleinEcranBool")
    private boolean mFullscreen;
    @SerializedName("paysageForceBool")
    private boolean mLandscape;

    public boolean isRotation() {
        return mRotation;
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    public boolean isLandscape() {
        return mLandscape;
    }
}
