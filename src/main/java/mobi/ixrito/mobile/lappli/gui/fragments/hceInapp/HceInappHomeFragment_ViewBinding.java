/*
 * Created by ButterKnife.bind in the fragment, this class looks up the progress bar by id and
 * assigns it to the fragment's field, then clears that field on unbind.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.hceInapp;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class HceInappHomeFragment_ViewBinding implements Unbinder {
    private HceInappHomeFragment target;

    public HceInappHomeFragment_ViewBinding(HceInappHomeFragment target, View source) {
        this.target = target;

        target.mLayoutProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_hce_inapp_home_progressbar, "field 'mLayoutProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        HceInappHomeFragment target = this.target;
        // The target is nulled on the first unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutProgressBar = null;
    }
}
