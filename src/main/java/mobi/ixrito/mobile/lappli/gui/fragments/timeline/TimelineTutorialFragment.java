package mobi.ixrito.mobile.lappli.gui.fragments.timeline;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;

/**
 * Fragment présentant l'existence de la timeline
 */
public class TimelineTutorialFragment extends AbstractSgFragment implements View.OnClickListener {
    /**
     * Bundle key written by ScreenSlidePagerAdapter and read back by ScreenSlidePageFragment.
     */
    private static final String VIEW_PAGER_POSITION = "VIEW_PAGER_POSITION";


    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of the
     * access button click.
     */
    public interface TimelineHomeCallBacks {

        void onClickButtonAccess();
    }

    /**
     * A dummy implementation of the {@link TimelineHomeCallBacks} interface that
     * does nothing. Used only when this fragment is not attached to an activity.
     */
    private TimelineHomeCallBacks sDummyCallbacks = new TimelineHomeCallBacks() {
        @Override
        public void onClickButtonAccess() {
            //Do nothing
        }
    };
    private TimelineHomeCallBacks mCallbacks = sDummyCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that doesn't implement TimelineHomeCallBacks fails at attach time rather than at
        // the first button click.
        if (!(context instanceof TimelineHomeCallBacks)) {
            throw new IllegalStateException("Hosting context must implements fragment callbacks");
        }
        mCallbacks = (TimelineHomeCallBacks) context;
    }

    @Override
    public void onClick(View v) {
        // Gestion du clique sur le boutton d'accès
        if (v.getId() == R.id.fragment_timeline_intro_base_access_button) {
            // Goes to the host activity, or to the no-op callbacks once detached.
            mCallbacks.onClickButtonAccess();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentActivity activity;
        View view;
        view = inflater.inflate(R.layout.fragment_timeline_intro_base, container, false);
        ViewPager mPager  = (ViewPager) view.findViewById(R.id.fragment_timeline_intro_base_pager);
        CirclePageIndicator mCircleIndicator = (CirclePageIndicator) view.findViewById(R.id.fragment_timeline_intro_base_indicator);
        View mLayoutTitle = view.findViewById(R.id.fragment_timeline_intro_base_title);
        View mButtonAccess = view.findViewById(R.id.fragment_timeline_intro_base_access_button);

        mCircleIndicator.setFillColor(getResources().getColor(R.color.red));

        // The pager stays invisible while its adapter and indicator are wired, and becomes visible
        // afterwards. setViewPager needs an adapter already set on the pager, so the adapter must
        // be set first.
        mPager.setVisibility(View.INVISIBLE);
        mLayoutTitle.setVisibility(View.VISIBLE);
        mButtonAccess.setVisibility(View.VISIBLE);
        mButtonAccess.setOnClickListener(this);

        activity = getActivity();
        // Inititialisation du PagerAdapter
        mPager.setAdapter(new ScreenSlidePagerAdapter(getChildFragmentManager()));
        // Binding du pager et de l'indicateur
        mCircleIndicator.setViewPager(mPager);
        mPager.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Later clicks no longer reach the detached activity.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle(getString(R.string.timeline_title));
    }
    /**
     * Classe Model du ViewPager permettant de créer autant de Fragment que de page a afficher et de les setter dans le view Pager
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        // Nombre de page à afficher
        private int mPageNumber = 4;

        /**
         * FragmentStatePagerAdapter drops off-screen pages and saves their state. This is why each
         * page rebuilds itself from its arguments.
         */
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position goes into the arguments rather than a field, so a page recreated by the
            // system still knows which slide to show.
            Bundle args = new Bundle();
            args.putInt(VIEW_PAGER_POSITION, position);
            // Création du fragment permettant d'afficher uen page du tutoriel
            Fragment fragment = new ScreenSlidePageFragment();
            // Définition de la position pour connaître la page à afficher
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at 4, matching cases 0 to 3 in ScreenSlidePageFragment.
            return mPageNumber;
        }
    }

    /**
     * Public and static so the framework can re-instantiate it with its no-argument constructor.
     */
    public static class ScreenSlidePageFragment extends Fragment {
        // Position de la page
        private int pos = 0;

        /**
         * Permet de réucpérer l'image et le texte de chaque page et les setter dans la page
         */
        private void setTextAndImageResource(ImageView image, TextView textView, int imageResourceId, int stringID) {
            image.setImageResource(imageResourceId);
            textView.setText(getText(stringID));
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = (ViewGroup) inflater.inflate(R.layout.fragment_timeline_page_intro_template, container, false);
            ImageView image = (ImageView) view.findViewById(R.id.fragment_timeline_page_intro_template_center_image);
            TextView textView = (TextView) view.findViewById(R.id.fragment_timeline_page_intro_template_text);
            Bundle bundle = getArguments();
            // Pages must be created with arguments; a page without a bundle fails here.
            pos = bundle.getInt(VIEW_PAGER_POSITION);
            switch (pos) {
                case 0:
                    setTextAndImageResource(image, textView, R.drawable.timeline_tutorial_center_1, R.string.timeline_presentation_info_page_1);
                    break;
                case 1:
                    setTextAndImageResource(image, textView, R.drawable.timeline_tutorial_center_2, R.string.timeline_presentation_info_page_2);
                    break;
                case 2:
                    setTextAndImageResource(image, textView, R.drawable.timeline_tutorial_center_3, R.string.timeline_presentation_info_page_3);
                    break;
                case 3:
                    setTextAndImageResource(image, textView, R.drawable.timeline_tutorial_center_4, R.string.timeline_presentation_info_page_4);
                    break;
                // Any position outside 0 to 3 shows the first slide.
                default:
                    setTextAndImageResource(image, textView, R.drawable.timeline_tutorial_center_1, R.string.timeline_presentation_info_page_1);
                    break;
            }
            return view;
        }
    }
}
