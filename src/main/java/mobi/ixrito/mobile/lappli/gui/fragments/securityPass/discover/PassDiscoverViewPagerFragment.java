/*
 * One page of the discover pager. It takes its position from the arguments and uses it to pick an
 * image and a text from two parallel resource arrays. Position 0 is an intro and position 5 a
 * final page whose activate button forwards clicks to the parent's callbacks. The parent sets the
 * callbacks and the button's enable state by direct calls; only the resource arrays go into the
 * saved state.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.securityPass.discover;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;

public class PassDiscoverViewPagerFragment extends Fragment implements View.OnClickListener {

    public static final String EXTRA_MESSAGE_FRAGMENT_NUMBER = "EXTRA_MESSAGE_FRAGMENT_NUMBER";
    private static final String SAVE_STATE_IMAGES_IDS = "SAVE_STATE_IMAGES_IDS";
    private static final String SAVE_STATE_DESCRIPTION_IDS = "SAVE_STATE_DESCRIPTION_IDS";
    private ImageView mImage;
    private TextView mDescription;
    private TextView mDescriptionBold;
    private TextView mNumber;
    private TextView mTitle;
    private Button mActivate;
    private TextView mDescriptionWarning;
    private int[] mImagesIds;
    private int[] mDescriptionsIds;
    private PassDiscoverFragment.PassDiscoverFragmentCallbacks mCallbacks;
    /**
     * Kept apart from the button so a value set before the view exists, or before it is rebuilt,
     * is applied in initView.
     */
    private boolean mIsActivateBtEnable = false;

    /**
     * pPosition indexes both arrays, so only 0 to 5 are valid; anything else throws in initView.
     */
    public static PassDiscoverViewPagerFragment newInstance(int pPosition,
                                                            PassDiscoverFragment.PassDiscoverFragmentCallbacks callbacks) {
        PassDiscoverViewPagerFragment paymentPaylibDiscoverViewPagerFragment = new PassDiscoverViewPagerFragment();

        Bundle args = new Bundle(1);
        args.putInt(EXTRA_MESSAGE_FRAGMENT_NUMBER, pPosition);

        paymentPaylibDiscoverViewPagerFragment.setCallbacks(callbacks);
        paymentPaylibDiscoverViewPagerFragment.setArguments(args);
        // Fills the arrays at construction, so they exist even before any saved state is read.
        paymentPaylibDiscoverViewPagerFragment.initIds();

        return paymentPaylibDiscoverViewPagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater pLayoutInflater, ViewGroup pViewGroup, Bundle pBundle) {
        View rootView = pLayoutInflater.inflate(R.layout.entry_pass_security_discover, pViewGroup, false);

        // Saved arrays are used only when both are present; otherwise both are rebuilt, which
        // keeps them the same length.
        if (pBundle != null) {
            if (pBundle.getIntArray(SAVE_STATE_IMAGES_IDS) != null && pBundle.getIntArray(SAVE_STATE_DESCRIPTION_IDS) != null) {
                mImagesIds = pBundle.getIntArray(SAVE_STATE_IMAGES_IDS);
                mDescriptionsIds = pBundle.getIntArray(SAVE_STATE_DESCRIPTION_IDS);
            } else {
                initIds();
            }
        } else {
            initIds();
        }

        mImage = (ImageView) rootView.findViewById(R.id.fragment_pass_discover_imageview);
        mDescription = (TextView) rootView.findViewById(R.id.fragment_pass_discover_description_textview);
        mNumber = (TextView) rootView.findViewById(R.id.fragment_pass_discover_description_textview_number);
        mDescriptionBold = (TextView) rootView.findViewById(R.id.fragment_pass_discover_description_textview_bold);
        mTitle = (TextView) rootView.findViewById(R.id.fragment_pass_discover_title);
        mActivate = (Button) rootView.findViewById(R.id.fragment_pass_discover_activate);
        mDescriptionWarning = (TextView) rootView.findViewById(R.id.fragment_pass_discover_description_textview_warning);

        initView();

        return rootView;
    }

    private void initView() {
        int location = getArguments().getInt(EXTRA_MESSAGE_FRAGMENT_NUMBER);

        // Position 0 shows the bold text without number or title. Position 5 shows the button, a
        // fixed title and the warning, and hides the number and image. Every other position shows
        // its own index as the step number, e.g. position 3 shows "3".
        switch (location) {
            case 0:
                mNumber.setVisibility(View.GONE);
                mTitle.setVisibility(View.GONE);
                mActivate.setVisibility(View.GONE);
                mDescriptionBold.setVisibility(View.VISIBLE);
                mDescriptionWarning.setVisibility(View.GONE);
                break;
            case 5:
                mActivate.setVisibility(View.VISIBLE);
                mActivate.setOnClickListener(this);
                mActivate.setEnabled(mIsActivateBtEnable);
                mNumber.setVisibility(View.GONE);
                mTitle.setText(getString(R.string.pass_discover_title_6));
                mDescriptionWarning.setVisibility(View.VISIBLE);
                mDescriptionBold.setVisibility(View.GONE);
                mImage.setVisibility(View.GONE);
                break;
            default:
                mNumber.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                mActivate.setVisibility(View.GONE);
                mDescriptionBold.setVisibility(View.GONE);
                mDescriptionWarning.setVisibility(View.GONE);
                mNumber.setText("" + location);
                break;
        }

        // The image is set even on position 5, where it is hidden.
        mImage.setImageResource(mImagesIds[location]);
        mDescription.setText(getString(mDescriptionsIds[location]));
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.fragment_pass_discover_activate:
                mCallbacks.onPassActivateRequestOnDiscover();
                break;
            default:
                //Nothing to do
                break;
        }
    }

    private void initIds() {
        mImagesIds = new int[]{
                R.drawable.pass_discover_1,
                R.drawable.pass_discover_2,
                R.drawable.pass_discover_3,
                R.drawable.pass_discover_4,
                R.drawable.pass_discover_5,
                R.drawable.ic_info
        };
        mDescriptionsIds = new int[]{
                R.string.pass_discover_text_1,
                R.string.pass_discover_text_2,
                R.string.pass_discover_text_3,
                R.string.pass_discover_text_4,
                R.string.pass_discover_text_5,
                R.string.pass_discover_text_6
        };
    }

    /**
     * Can be called before onCreateView: the flag is stored and the button, once created, takes it
     * in initView.
     */
    public void setValidateBtEnable(boolean isEnable) {
        mIsActivateBtEnable = isEnable;
        if (mActivate != null) {
            mActivate.setEnabled(mIsActivateBtEnable);
        }
    }

    public void setCallbacks(PassDiscoverFragment.PassDiscoverFragmentCallbacks mCallbacks) {
        this.mCallbacks = mCallbacks;
    }

    /**
     * The position need not be saved here because it is already in the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle pBundle) {
        super.onSaveInstanceState(pBundle);
        pBundle.putIntArray(SAVE_STATE_IMAGES_IDS, mImagesIds);
        pBundle.putIntArray(SAVE_STATE_DESCRIPTION_IDS, mDescriptionsIds);
    }
}
