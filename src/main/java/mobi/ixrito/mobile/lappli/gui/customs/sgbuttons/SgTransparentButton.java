/*
 * A SgButton subtype that adds an arrow image field. That field is filled by its binding class
 * from the view carrying the arrow id.
 */
package mobi.ixrito.mobile.lappli.gui.customs.sgbuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;

import mobi.ixrito.mobile.lappli.R;

/**
 * Special transparent button
 */
public class SgTransparentButton extends SgButton {
    @BindView(R.id.sg_white_button_arrow)
    protected ImageView arrow;

    public SgTransparentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
