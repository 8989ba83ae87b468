/*
 * Binds a ComplexJSWebViewFragment to its layout. It fills mExitIV with the exit image view and
 * routes clicks on that view to onExitClicked through a debouncing listener. unbind clears the
 * field and the listener.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class ComplexJSWebViewFragment_ViewBinding implements Unbinder {
    private ComplexJSWebViewFragment target;

    private View exitButtonView;

    public ComplexJSWebViewFragment_ViewBinding(ComplexJSWebViewFragment target, View source) {
        this.target = target;

        View exit = source.findViewById(R.id.fragment_exit_imageview);
        // The view may be absent from the layout. The field is then null and no click listener is
        // attached.
        target.mExitIV = Utils.castView(exit, R.id.fragment_exit_imageview, "field 'mExitIV'",
                ImageView.class);
        if (exit != null) {
            exitButtonView = exit;
            exit.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onExitClicked();
                }
            });
        }
    }

    @Override
    public void unbind() {
        ComplexJSWebViewFragment target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mExitIV = null;

        if (exitButtonView != null) {
            exitButtonView.setOnClickListener(null);
            exitButtonView = null;
        }
    }
}
