/*
 * RelativeLayout with only the XML inflation constructor. Its empty
 * requestDisallowInterceptTouchEvent neither records a child's request nor passes it to its
 * parents.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.converter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConverterHomeAdapterLayout extends RelativeLayout {
    public ConverterHomeAdapterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Ignores requests from children to stop intercepting touch events.
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
