/*
 * Theme picker that shows two preview entries, default and private-bank, in a ViewPager and opens
 * on the entry matching the current theme. When a touch on a preview is released, the entry under
 * the pager's current page is marked selected. Its style is then applied immediately to the
 * activity, the action bar and the navigation menu, and the other entry is deselected. The choice
 * lives only in mResThemeIDSelected until onDetach. There it is saved through ThemeHelper, and the
 * host's ChangeThemeCallback is notified, but only if it differs from the stored theme. The pager
 * adapter hands out the prebuilt entry views instead of inflating pages.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMenuSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.customs.SettingThemeEntryView;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.helpers.ThemeHelper;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;

public class SettingThemeFragment extends AbstractSgFragment {

	private static final String TAG = SettingThemeFragment.class.getName();
	private ViewPager mPager;
	private CustomImagePagerAdapter mPagerAdapter;
	private List<SettingThemeEntryView> mSettingThemeEntryViewList;
	/**
	 * Style resource id picked during this visit; it starts as the stored theme and is compared
	 * with it again in onDetach.
	 */
	private int mResThemeIDSelected;
	private ChangeThemeCallback mCallback;

	public interface ChangeThemeCallback {
		public void newThemeIsSelected();
	}

	private static ChangeThemeCallback sDummyCallbacks = new ChangeThemeCallback() {

		@Override
		public void newThemeIsSelected() {
			// nothing to do
		}

	};

	public List<SettingThemeEntryView> getSettingThemeEntryViewList() {
		return mSettingThemeEntryViewList;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_theme, container, false);

        getActivity().setTitle(R.string.setting_theme_fragment_title);

        StatisticHelper.generatePageTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(), getString(R.string.stat_parametres_apparence));

        // The current theme is passed to each entry, and the loop below reads each entry's
        // isSelected() to find the starting page.
        mResThemeIDSelected = ThemeHelper.getCurrentTheme();
        int startPostition = 0;

		mSettingThemeEntryViewList = new ArrayList<SettingThemeEntryView>();
		mSettingThemeEntryViewList
				.add(createSettingThemeView(R.drawable.theme_preview_default_bank,
						mResThemeIDSelected, R.style.DefaultAppTheme));
		mSettingThemeEntryViewList
				.add(createSettingThemeView(R.drawable.theme_preview_private_bank,
						mResThemeIDSelected, R.style.PrivateBankTheme));

		// Counts entries before the first selected one. With PrivateBankTheme current, the first
		// entry is skipped and the count stops at 1. If none is selected, the count reaches the
		// list size, which ViewPager clamps to the last page.
		for (SettingThemeEntryView s : mSettingThemeEntryViewList) {
			if (s.isSelected()) {
				break;
			}
			startPostition++;
		}

		mPager = (ViewPager) rootView
				.findViewById(R.id.fragment_setting_theme_pager);

		// A negative page margin draws neighbouring pages over each other by the given dimension.
		mPager.setPageMargin(-(int) getResources().getDimension(R.dimen.settings_viewpager_page_margin));

		mPagerAdapter = new CustomImagePagerAdapter();
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(startPostition);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Builds one preview page from an image, the current theme and the style this entry stands
	 * for, and wires its tap handling.
	 */
	private SettingThemeEntryView createSettingThemeView(int resImageTheme,
			int resUserThemeStyle, int resThemeStyle) {
		SettingThemeEntryView settingThemeView = new SettingThemeEntryView(
				getActivity());
		settingThemeView.initView(resImageTheme, resUserThemeStyle,
				resThemeStyle);
		settingThemeView.findViewById(R.id.entry_preview_image)
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returns true for every action so the image keeps receiving the gesture
						// until ACTION_UP, which is the only action acted on.
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP: {
							// Uses the pager's current page, not the touched view, to find the
							// entry.
							SettingThemeEntryView settingThemeEntryViewClicked = mSettingThemeEntryViewList.get(mPager.getCurrentItem());
                            // Page 0 is tagged as the classic skin; any other page is tagged as
                            // the second skin.
                            int statId = (mPager.getCurrentItem() == 0)
                                         ? R.string.stat_parametres_clic_selection_skin_1_classique
                                         : R.string.stat_parametres_clic_selection_skin_2;

                            StatisticHelper.generateClickActionTag(NavigationSectionEnum.PARAMETERS.getStatisticLevel2Index(), getString(statId));

                            // Tapping the entry that is already selected only records the
                            // statistic.
                            if (!settingThemeEntryViewClicked.isSelected()) {
								mResThemeIDSelected = settingThemeEntryViewClicked.getResThemeStyle();
								settingThemeEntryViewClicked.setSelected(true);

								// Applies the style at once; the casts require the host to extend
								// both AbstractSgActivity and AbstractMenuSgActivity, or a
								// ClassCastException is thrown.
								getActivity().setTheme(settingThemeEntryViewClicked.getResThemeStyle());
								((AbstractSgActivity) getActivity()).refreshActionBarTheme(true);
								AbstractMenuSgActivity.class.cast(getActivity())
										.getNavigationMenuFragment().updateViewAccordingActivityTheme(true);
								// force reload Menu Navigation Section Fragment

								for (SettingThemeEntryView settingThemeEntryViewIt : mSettingThemeEntryViewList) {
									if (settingThemeEntryViewIt != settingThemeEntryViewClicked) {
										settingThemeEntryViewIt.setSelected(false);
									}
								}
							}

						}
							break;

						default:
							break;
						}
						return true;
					}
				});

		return settingThemeView;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Same attach-time check as the home screen; a host without ChangeThemeCallback fails
        // immediately.
        if (activity instanceof ChangeThemeCallback) {
            mCallback = (ChangeThemeCallback) activity;
        } else {
            throw new IllegalStateException("Hosting activity must implements fragment callbacks");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        LogHelper.logInfo(TAG, "onDetach this fragment");
        // Saves and notifies before the callback is swapped for the no-op, so the host still
        // receives newThemeIsSelected; leaving without a change does neither.
        if (mResThemeIDSelected != ThemeHelper.getCurrentTheme()) {
            ThemeHelper.saveUserTheme(mResThemeIDSelected);
            mCallback.newThemeIsSelected();
        }

        mCallback = sDummyCallbacks;
        super.onDetach();
    }

    /**
     * Pager adapter backed directly by mSettingThemeEntryViewList, so the page count always equals
     * the list size.
     */
    private class CustomImagePagerAdapter extends PagerAdapter {
		private CustomImagePagerAdapter() {
		}

		@Override
		public int getCount() {
			return mSettingThemeEntryViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key is the entry view itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same prebuilt view is added back each time it is instantiated. destroyItem only
			// removes it from the container, so its selection state survives paging.
			container.addView(mSettingThemeEntryViewList.get(position), 0);
			return mSettingThemeEntryViewList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(((SettingThemeEntryView) object));
		}
	}

}
