package mobi.ixrito.mobile.lappli.gui.customs.sgbuttons;

import android.widget.ImageView;

import butterknife.BindView;

import mobi.ixrito.mobile.lappli.R;

/**
 * Special transparent button
 */
public class SgTransparentButton extends SgButton {
    /**
     * Uses the same view id as the arrow in SgWhiteButton.
     */
    @BindView(R.id.sg_white_button_arrow)
    protected ImageView arrow;

    protected SgTransparentButton() {
        super(null, null);
    }
}
