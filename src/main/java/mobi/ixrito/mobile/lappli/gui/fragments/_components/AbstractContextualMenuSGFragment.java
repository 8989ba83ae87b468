/*
 * Gives a fragment a contextual menu that opens as a dialog when its menu image is clicked.
 * Subclasses fill the entry list in initContextualMenuEntries, which onCreate calls, and pass the
 * trigger image to initContextualMenuImage. onViewCreated resizes that image to 50 dp square with
 * a 15 dp bottom margin. openContextualMenu builds the dialog from the entries and the activity
 * title. If targetFragment was called first, the dialog also gets that target fragment and request
 * code.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.builders.DialogFragmentBuilder;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.ContextualMenuDialogFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components.AbstractDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;

public abstract class AbstractContextualMenuSGFragment extends AbstractSgFragment implements View.OnClickListener {

    /**
     * Starts empty and is filled only by initContextualMenuEntries, so a subclass that adds
     * nothing gets a menu that never opens.
     */
    protected ArrayList<ContextualMenuEntry> mContextualMenuEntries = new ArrayList<>();
    protected ImageView mContextualMenuImageView;
    private Fragment mTargetFragment;
    private int mRequestCode;

    /**
     * The sizing in onViewCreated applies only if this was called before that step, for example
     * from onCreateView; passing null leaves the menu with no trigger.
     */
    protected void initContextualMenuImage(ImageView pContextualMenuImageView) {
        mContextualMenuImageView = pContextualMenuImageView;
        if (mContextualMenuImageView != null) {
            mContextualMenuImageView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches by view id, so any clicked view that shares the image's id also opens the menu.
        if (mContextualMenuImageView != null
                && mContextualMenuImageView.getId() == v.getId()) {
            openContextualMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before any view exists, so the entries are ready before the image can be
        // clicked.
        initContextualMenuEntries();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mContextualMenuImageView != null) {
            // The cast needs the image's parent to give MarginLayoutParams; any other params type
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContextualMenuImageView.getLayoutParams();
            params.height = ConversionHelper.convertDpToPixel(50, getActivity());
            params.width = ConversionHelper.convertDpToPixel(50, getActivity());
            params.setMargins(0, 0, 0, ConversionHelper.convertDpToPixel(15, getActivity()));
            mContextualMenuImageView.setLayoutParams(params);
        }
    }

    protected abstract void initContextualMenuEntries();

    protected void openContextualMenu() {
        // A null or empty list shows nothing, so a click does nothing.
        if (mContextualMenuEntries != null && mContextualMenuEntries.size() > 0) {

            AbstractDialogFragment fr = DialogFragmentBuilder.buildContextualMenuDialog(getContextualMenuTitle(), mContextualMenuEntries);

            // Without a prior targetFragment call the dialog gets no target fragment or request
            // code.
            if (mTargetFragment != null) {
                fr.setTargetFragment(mTargetFragment, mRequestCode);
            }

            // The tag joins the host's simple class name and the dialog's, for example
            // "MyFragment_ContextualMenuDialogFragment".
            fr.show(getFragmentManager(), this.getClass().getSimpleName() + "_" + ContextualMenuDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Only stored here; it takes effect at the next openContextualMenu call.
     */
    protected void targetFragment(final Fragment pFragmentTarget, int pRequestCode) {
        mTargetFragment = pFragmentTarget;
        mRequestCode = pRequestCode;
    }

    protected String getContextualMenuTitle() {
        // The cast assumes the activity title is a String; a styled CharSequence would throw
        // ClassCastException.
        return ((String) getActivity().getTitle());
    }
}
