/*
 * A RecyclerView whose absolute scrollTo calls are dropped after a logged warning. Only scrollTo
 * is overridden, so every other RecyclerView behaviour is inherited unchanged.
 */
package mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

public class BetterRecyclerView extends RecyclerView {

    /**
     * Constructor
     */
    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        LogHelper.logWarning("BetterRecyclerView does not support scrolling to an " +
                "absolute position.");
    }

}
