package mobi.ixrito.mobile.lappli.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * Helper to load pictures
 */
public final class ImageHelper {

    private ImageHelper() {

    }

    /**
     * The picture of a drawable resource at its own size in pixels, whatever the screen density.
     */
    public static Bitmap createBitmapFromResourceNoScale(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(SGContext.getContext().getResources(), resId, options);
    }
}
