/*
 * Lazily loads four typefaces from font files in the app's assets and caches each one in a static
 * field. Each file is therefore read on the first call to its getter and reused afterwards.
 * SGContext.getContext() must supply a usable context before any getter is first called.
 */
package mobi.ixrito.mobile.lappli.helpers;

import android.graphics.Typeface;

import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * Helper to use specific font
 */
public final class FontHelper {

    /**
     * Each field stays null until its getter first runs, and then holds that typeface for the life
     * of the process.
     */
    private static Typeface sBoldTypeFace;
    private static Typeface sSemiBoldTypeFace;
    private static Typeface sRegularTypeFace;
    private static Typeface sItalicTypeFace;

    private FontHelper() {

    }

    public static Typeface getBoldTypeFace() {
        if (sBoldTypeFace == null) {
            // The asset path must match a file under the assets "fonts" folder, or createFromAsset
            // fails.
            sBoldTypeFace = Typeface.createFromAsset(SGContext.getContext().getAssets(), "fonts/SourceSansPro-Bold.otf");
        }

        return sBoldTypeFace;
    }

    public static Typeface getSemiBoldTypeFace() {
        if (sSemiBoldTypeFace == null) {
            sSemiBoldTypeFace = Typeface.createFromAsset(SGContext.getContext().getAssets(), "fonts/SourceSansPro-Semibold.otf");
        }

        return sSemiBoldTypeFace;
    }

    public static Typeface getRegularTypeFace() {
        if (sRegularTypeFace == null) {
            sRegularTypeFace = Typeface.createFromAsset(SGContext.getContext().getAssets(), "fonts/SourceSansPro-Regular.otf");
        }

        return sRegularTypeFace;
    }

    public static Typeface getItalicTypeFace() {
        if (sItalicTypeFace == null) {
            sItalicTypeFace = Typeface.createFromAsset(SGContext.getContext().getAssets(), "fonts/SourceSansPro-It.otf");
        }
        return sItalicTypeFace;
    }
}
