package mobi.ixrito.mobile.lappli.gui.fragments.firstAccess.discover;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli.R;

/**
 * A single walkthrough page. Its number, kept in the arguments, indexes two parallel arrays of
 * image and text resources.
 */
public class FirstAccessBrowseAppViewPagerFragment extends Fragment {

    public static final String  EXTRA_MESSAGE_FRAGMENT_NUMBER = "EXTRA_MESSAGE_FRAGMENT_NUMBER";
    private static final String SAVE_STATE_IMAGES_IDS         = "SAVE_STATE_IMAGES_IDS";
    private static final String SAVE_STATE_TEXTS_IDS          = "SAVE_STATE_TEXTS_IDS";
    private int[] mImagesIds;
    private int[] mTextsIds;

    /**
     * Instance creator
     *
     * @param fragmentNumber Fragment number (start from 0)
     *
     * @return Fragment instance
     */
    public static final FirstAccessBrowseAppViewPagerFragment newInstance(final int fragmentNumber) {
        // We instantiate the fragment
        final FirstAccessBrowseAppViewPagerFragment newFragment = new FirstAccessBrowseAppViewPagerFragment();

        // We put the arguments in a bundle
        final Bundle bundle = new Bundle(1);
        // The number is kept in the arguments so it survives when the framework recreates the
        // fragment through the no-arg constructor.
        bundle.putInt(EXTRA_MESSAGE_FRAGMENT_NUMBER, fragmentNumber);
        // We add the bundle arguments to the initialized fragment
        newFragment.setArguments(bundle);
        // The arrays are filled only on this path. An instance rebuilt by the framework skips
        // newInstance, so onCreateView reloads the arrays from saved state.
        newFragment.initImagesIds();
        newFragment.initTextsIds();
        // We return the fragment
        return newFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Must be 0 to 3. It indexes four-entry arrays, and any other value throws
        // ArrayIndexOutOfBoundsException.
        final int fragmentNumber = getArguments().getInt(EXTRA_MESSAGE_FRAGMENT_NUMBER);
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.entry_first_access_browse_app, container, false);

        if (savedInstanceState != null) { // if savedInstanceState is not null, we try to restore the data
            if (savedInstanceState.containsKey(SAVE_STATE_IMAGES_IDS)) {
                mImagesIds = savedInstanceState.getIntArray(SAVE_STATE_IMAGES_IDS);
            } else {
                initImagesIds();
            }
            if (savedInstanceState.containsKey(SAVE_STATE_IMAGES_IDS)) {
                mTextsIds = savedInstanceState.getIntArray(SAVE_STATE_TEXTS_IDS);
            } else {
                initTextsIds();
            }
        }

        // Retrieve the image and set it on the view
        ImageView image = ((ImageView) view.findViewById(R.id.entry_first_access_browse_app_image));
        image.setImageResource(mImagesIds[fragmentNumber]);

        // Retrieve the text view and set the text
        ((TextView) view.findViewById(R.id.entry_first_access_browse_app_text)).setText(mTextsIds[fragmentNumber]);

        return view;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because a recreated instance does not go through newInstance and would otherwise
        // have no arrays.
        outState.putIntArray(SAVE_STATE_IMAGES_IDS, mImagesIds);
        outState.putIntArray(SAVE_STATE_TEXTS_IDS, mTextsIds);
    }

    /**
     * Entry order must follow page numbers 0 to 3. Both arrays must keep the same length.
     */
    private void initImagesIds() {
        mImagesIds = new int[] { R.drawable.first_access_browse_0, R.drawable.first_access_browse_1, R.drawable.first_access_browse_2, R.drawable.first_access_browse_3 };
    }

    private void initTextsIds() {
        mTextsIds = new int[]{R.string.first_access_not_client_view_pager_text_0, R.string.first_access_not_client_view_pager_text_1, R.string.first_access_not_client_view_pager_text_2, R.string.first_access_not_client_view_pager_text_3};
    }

}
