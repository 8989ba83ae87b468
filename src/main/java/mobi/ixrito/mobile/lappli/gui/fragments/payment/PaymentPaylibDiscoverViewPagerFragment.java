package mobi.ixrito.mobile.lappli.gui.fragments.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import mobi.ixrito.mobile.lappli.R;

/**
 * An instance of this fragment is hosted by
 * {@link mobi.ixrito.mobile.lappli.gui.fragments.payment.PaymentPaylibDiscoverFragment}'s
 * viewpager.
 */
public class PaymentPaylibDiscoverViewPagerFragment extends Fragment {
    /**
     * Argument key holding the fragment's page number.
     */
    public static final String EXTRA_MESSAGE_FRAGMENT_NUMBER = "EXTRA_MESSAGE_FRAGMENT_NUMBER";

    private static final String SAVE_STATE_IMAGES_IDS = "SAVE_STATE_IMAGES_IDS";

    private static final String SAVE_STATE_DESCRIPTION_IDS = "SAVE_STATE_DESCRIPTION_IDS";

    private int[] mImagesIds;

    private int[] mDescriptionsIds;

    /**
     * Initializes the slide images and texts.
     */
    private void initIds() {
        // Both arrays hold four entries, aligned by index with the page numbers 0 to 3 given to
        // newInstance.
        mImagesIds = new int[]{R.drawable.paylib_discover_1, R.drawable.paylib_discover_2,
                R.drawable.paylib_discover_3, R.drawable.paylib_discover_4, };
        mDescriptionsIds = new int[]{R.string.payment_paylib_discover_fragment_description_1,
                R.string.payment_paylib_discover_fragment_description_2,
                R.string.payment_paylib_discover_fragment_description_3,
                R.string.payment_paylib_discover_fragment_description_4, };
    }

    /**
     * Creates an instance of {@link PaymentPaylibDiscoverViewPagerFragment} containing nothing and
     * whose arguments contain {@link #EXTRA_MESSAGE_FRAGMENT_NUMBER} {@link Bundle} information.
     *
     * @param page The presented slide's page number.
     */
    public static PaymentPaylibDiscoverViewPagerFragment newInstance(int page) {
        PaymentPaylibDiscoverViewPagerFragment fragment = new PaymentPaylibDiscoverViewPagerFragment();

        Bundle args = new Bundle(1);
        args.putInt(EXTRA_MESSAGE_FRAGMENT_NUMBER, page);
        fragment.setArguments(args);

        // The arrays are filled here because a fresh instance otherwise has none. An instance
        // recreated by the system skips newInstance and relies on the saved state instead.
        fragment.initIds();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int page = bundle.getInt(EXTRA_MESSAGE_FRAGMENT_NUMBER);

        View view = inflater.inflate(R.layout.entry_payment_paylib_discover, container, false);

        // With no saved state, the arrays set by newInstance are used. With saved state, they are
        // restored, or rebuilt when an array is missing.
        if (savedInstanceState != null) {
            if (savedInstanceState.getIntArray(SAVE_STATE_IMAGES_IDS) != null
                    && savedInstanceState.getIntArray(SAVE_STATE_DESCRIPTION_IDS) != null) {
                mImagesIds = savedInstanceState.getIntArray(SAVE_STATE_IMAGES_IDS);
                mDescriptionsIds = savedInstanceState.getIntArray(SAVE_STATE_DESCRIPTION_IDS);
            } else {
                initIds();
            }
        }

        final ImageView imageview = (ImageView) view
                .findViewById(R.id.fragment_payment_paylib_discover_imageview);
        TextView description = (TextView) view
                .findViewById(R.id.fragment_payment_paylib_discover_description_textview);
        // The page number must be between 0 and 3, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        imageview.setImageResource(mImagesIds[page]);
        description.setText(getString(mDescriptionsIds[page]));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the arrays lets an instance recreated without newInstance still find its image
        // and text.
        outState.putIntArray(SAVE_STATE_IMAGES_IDS, mImagesIds);
        outState.putIntArray(SAVE_STATE_DESCRIPTION_IDS, mDescriptionsIds);
    }
}
