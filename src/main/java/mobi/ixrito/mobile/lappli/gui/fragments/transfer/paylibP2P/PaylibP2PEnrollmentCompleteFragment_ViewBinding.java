/*
 * Binds PaylibP2PEnrollmentCompleteFragment's views into its fields and hooks three buttons to its
 * click methods, then undoes all of this in unbind. The constructor looks up each view by id and
 * fails if one is missing or has the wrong type. unbind may be called only once, because the
 * cleared target marks the binding as spent.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.transfer.paylibP2P;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.ixrito.mobile.lappli.R;

public class PaylibP2PEnrollmentCompleteFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; a null value means the binding has already been
     * cleared.
     */
    private PaylibP2PEnrollmentCompleteFragment target;

    /**
     * The button views are kept so unbind can remove their click listeners without looking them up
     * again.
     */
    private View nextButtonView;
    private View pscButtonView;
    private View nextButtonAnnuaireView;

    public PaylibP2PEnrollmentCompleteFragment_ViewBinding(final PaylibP2PEnrollmentCompleteFragment target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message thrown when the view is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.paylib_p2p_enrollment_next_button, "field 'finishButton' and method 'onNextButtonClicked'");
        target.finishButton = Utils.castView(view, R.id.paylib_p2p_enrollment_next_button, "field 'finishButton'", Button.class);
        nextButtonView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks, so one burst of taps
        // reaches the fragment method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.paylib_p2p_enrollment_psc_button, "field 'discoverPscButton' and method 'onDiscoverPscClicked'");
        target.discoverPscButton = Utils.castView(view, R.id.paylib_p2p_enrollment_psc_button, "field 'discoverPscButton'", Button.class);
        pscButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDiscoverPscClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.paylib_p2p_enrollment_next_button_annuaire, "field 'finishButtonAnnuaire' and method 'onNextButtonAnnuaireClicked'");
        target.finishButtonAnnuaire = Utils.castView(view, R.id.paylib_p2p_enrollment_next_button_annuaire, "field 'finishButtonAnnuaire'", Button.class);
        nextButtonAnnuaireView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextButtonAnnuaireClicked();
            }
        });
        // The info text has no click handler, so a typed lookup is enough.
        target.infoTextView = Utils.findRequiredViewAsType(source, R.id.paylib_p2p_enrollment_tv, "field 'infoTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PaylibP2PEnrollmentCompleteFragment target = this.target;
        // A second unbind call throws here because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.finishButton = null;
        target.discoverPscButton = null;
        target.finishButtonAnnuaire = null;
        target.infoTextView = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // classes.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        pscButtonView.setOnClickListener(null);
        pscButtonView = null;
        nextButtonAnnuaireView.setOnClickListener(null);
        nextButtonAnnuaireView = null;
    }

}
