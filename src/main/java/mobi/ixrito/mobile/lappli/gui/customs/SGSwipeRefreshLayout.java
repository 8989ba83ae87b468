package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mobi.ixrito.mobile.lappli.R;

/**
 * The app's pull-to-refresh container of the stock lists: the platform's SwipeRefreshLayout in
 * the app's red.
 */
public class SGSwipeRefreshLayout extends SwipeRefreshLayout {

    public SGSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SGSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.red);
    }
}
