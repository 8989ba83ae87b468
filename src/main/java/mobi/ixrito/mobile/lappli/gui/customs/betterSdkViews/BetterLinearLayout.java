package mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BetterLinearLayout extends LinearLayout {

    public BetterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Adds the child at the end without requesting a new layout pass
    public void addChildView(View child) {
        // Index -1 appends the child after the existing ones.
        addViewInLayout(child, -1, child.getLayoutParams(), true);
    }
}
