/*
 * Builds and shows the app's navigation drawer as a list of clickable section entries and
 * non-clickable separator headers. onCreate assembles the entry list once, with some entries
 * depending on device type, authentication state and build environment, and wraps it in a
 * NavigationMenuAdapter. onCreateView attaches that adapter to an inflated ListView and routes
 * clicks on section entries to the hosting activity through the Callbacks interface. The entry
 * list is shared state: enableDisconnectEntry and addEntry change it after creation and refresh
 * the adapter, while setSelectedEntry marks the entries of one section as selected. The scroll
 * position is kept across recreation, and the drawer background follows the activity theme,
 * optionally with a cross-fade.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.menu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.SGEnvironment;
import mobi.ixrito.mobile.lappli._components.Constants;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractMultiPaneSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities.about.AboutActivity;
import mobi.ixrito.mobile.lappli.gui.activities.account.AccountActivity;
import mobi.ixrito.mobile.lappli.gui.activities.account.rib.RibActivity;
import mobi.ixrito.mobile.lappli.gui.activities.advantage.AdvantageActivity;
import mobi.ixrito.mobile.lappli.gui.activities.contact.ContactActivity;
import mobi.ixrito.mobile.lappli.gui.activities.converter.ConverterActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBTutorialActivity;
import mobi.ixrito.mobile.lappli.gui.activities.helpAndAssistance.HelpAndAssistanceActivity;
import mobi.ixrito.mobile.lappli.gui.activities.home.HomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.insurance.InsuranceActivity;
import mobi.ixrito.mobile.lappli.gui.activities.levies.LeviesActivity;
import mobi.ixrito.mobile.lappli.gui.activities.loans.LoansActivity;
import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;
import mobi.ixrito.mobile.lappli.gui.activities.nearby.NearbyActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.securityPass.SecurityPassHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.settings.SettingActivity;
import mobi.ixrito.mobile.lappli.gui.activities.stocks.StocksActivity;
import mobi.ixrito.mobile.lappli.gui.activities.timeline.TimeLineActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PAccessActivity;
import mobi.ixrito.mobile.lappli.gui.adapters.menu.NavigationMenuAdapter;
import mobi.ixrito.mobile.lappli.gui.fragments._components.AbstractSgFragment;
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.OkDialogFragment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.models.navigation.LaunchViewBundle;
import mobi.ixrito.mobile.lappli.models.navigation.NavigationSectionEnum;
import mobi.ixrito.mobile.lappli.models.navigation.SectionEntry;
import mobi.ixrito.mobile.lappli.models.navigation.menu.SectionMenuDrawerEntry;
import mobi.ixrito.mobile.lappli.models.navigation.menu.SeparatorMenuDrawerEntry;

/**
 * The host activity must implement Callbacks, which onAttach checks, and must be an
 * AbstractMultiPaneSgActivity, because onCreate casts it to that type.
 */
public class NavigationMenuFragment extends AbstractSgFragment implements OkDialogFragment.OkDialogCallbacks {

	/**
	 * Bundle keys for the list's first visible position and that row's pixel offset from the top.
	 * onSaveInstanceState writes them and onCreateView reads them back.
	 */
	private static final String SAVE_STATE_KEY_FIRST_VISIBLE_ITEM = "save_state_first_visible_item";
	private static final String SAVE_STATE_KEY_FIRST_VISIBLE_ITEM_OFFSET = "save_state_first_visible_item_offset";
	/**
	 * No-op listener used while no activity is attached, so the click handler can call mCallbacks
	 * without a null check.
	 */
	private static Callbacks sDummyCallbacks = new Callbacks() {
		@Override
		public void onBasicSectionSelected(int position, SectionMenuDrawerEntry sectionSelected) {
			// do nothing
		}
	};
	/**
	 * Starts as the no-op listener, is replaced by the activity in onAttach, and is reset in
	 * onDetach.
	 */
	private Callbacks mCallbacks = sDummyCallbacks;
	private ListView mMenuListView;
	private NavigationMenuAdapter mMenuAdapter;

	/**
	 * Ordered menu model. The click handler indexes it by ListView position, so its order must
	 * match the adapter's rows.
	 */
	private ArrayList<SectionEntry> mNavigationEntries;
	/**
	 * Set by setSelectedEntry to the last entry it marks. It stays null until then and keeps its
	 * old value when no entry matches.
	 */
	private SectionMenuDrawerEntry mSelectedEntry;
	private boolean mIsInsuranceEntryEnable = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order of the adds below is the display order, and each separator starts a new group.
		mNavigationEntries = new ArrayList<>();
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_home), R.drawable.ic_action_home,
		        new LaunchViewBundle(HomeActivity.class), NavigationSectionEnum.HOME));
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_security),
		        R.drawable.ic_action_security, new LaunchViewBundle(SecurityPassHomeActivity.class),
		        NavigationSectionEnum.SECURITY));
		mNavigationEntries.add(new SeparatorMenuDrawerEntry(getString(R.string.menu_header_bank)));
		// Entries built with six arguments also pass a rights value and a section filter. Some
		// pass null rights but still give a filter.
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_time_line),
		        R.drawable.ic_action_timeline, new LaunchViewBundle(
		                TimeLineActivity.class), NavigationSectionEnum.TIMELINE, null,
		        SectionFiltersHelper.SectionFiltersEnum.TIMELINE));
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_accounts),
		        R.drawable.ic_action_account, new LaunchViewBundle(AccountActivity.class),
		        NavigationSectionEnum.ACCOUNT, UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO,
		        SectionFiltersHelper.SectionFiltersEnum.ACCOUNTS));
		// This entry's LaunchViewBundle carries an extras bundle holding one boolean flag,
		// alongside the target activity.
		Bundle bundleNavigationMenuShowRib = new Bundle();
		bundleNavigationMenuShowRib.putBoolean("EXTRA_DISPLAY_LIST_RIB", true);
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_rib), R.drawable.ic_rib, new LaunchViewBundle(RibActivity.class, null, bundleNavigationMenuShowRib, null), NavigationSectionEnum.RIB, UserInfoHelper.RightsEnum.RIB,SectionFiltersHelper.SectionFiltersEnum.ACCOUNTS));
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_prelevement), R.drawable.ic_action_levy, new LaunchViewBundle(LeviesActivity.class), NavigationSectionEnum.LEVY, UserInfoHelper.RightsEnum.LEVIES,SectionFiltersHelper.SectionFiltersEnum.LEVIES));
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_transfert_virement),
		        R.drawable.ic_action_transfer, new LaunchViewBundle(PaylibP2PAccessActivity.class),
		        NavigationSectionEnum.TRANSFER, null,
		        SectionFiltersHelper.SectionFiltersEnum.TRANSFERS));
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_budget), R.drawable.ic_action_budget, new LaunchViewBundle(GDBTutorialActivity.class),
		        NavigationSectionEnum.GDB, UserInfoHelper.RightsEnum.GDB,
		        SectionFiltersHelper.SectionFiltersEnum.GDB));

		// payment unavailable on tablet
		if (!((AbstractMultiPaneSgActivity) getActivity()).isTablet()) {
			mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_payment),
                    R.drawable.ic_action_payment, new LaunchViewBundle(
                    PaymentHomeActivity.class), NavigationSectionEnum.PAYMENT,
                    UserInfoHelper.RightsEnum.P2P_PEPS,
                    SectionFiltersHelper.SectionFiltersEnum.PAYMENTS));
		}

		// Separators only carry a label and are skipped by the click handler, setSelectedEntry and
		// getSectionOfActivity.
		mNavigationEntries.add(new SeparatorMenuDrawerEntry(getString(R.string.menu_header_services)));
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_loans), R.drawable.ic_action_loans,
		        new LaunchViewBundle(LoansActivity.class), NavigationSectionEnum.LOANS));

		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_insurance),
		        R.drawable.ic_action_insurance, new LaunchViewBundle(
		                InsuranceActivity.class), NavigationSectionEnum.INSURANCE));
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_advantages),
		        R.drawable.ic_action_advantages, new LaunchViewBundle(
		                AdvantageActivity.class), NavigationSectionEnum.ADVANTAGES));
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_bourse), R.drawable.ic_action_stock,
		        new LaunchViewBundle(StocksActivity.class), NavigationSectionEnum.STOCK,
		        UserInfoHelper.RightsEnum.STOCK,
		        SectionFiltersHelper.SectionFiltersEnum.STOCK));

		mNavigationEntries.add(new SeparatorMenuDrawerEntry(getString(R.string.menu_header_contact)));
		mNavigationEntries
		        .add(new SectionMenuDrawerEntry(getString(R.string.menu_messages), R.drawable.ic_action_mail,
                        new LaunchViewBundle(MailActivity.class), NavigationSectionEnum.MAIL,
                        UserInfoHelper.RightsEnum.MAILS,
                        SectionFiltersHelper.SectionFiltersEnum.MAILBOX));
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_contact),
		        R.drawable.ic_action_contact, new LaunchViewBundle(ContactActivity.class),
		        NavigationSectionEnum.CONTACT, null,
		        SectionFiltersHelper.SectionFiltersEnum.CONTACT));
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_nearby), R.drawable.ic_action_nearby,
		        new LaunchViewBundle(NearbyActivity.class), NavigationSectionEnum.NEARBY, null,
		        SectionFiltersHelper.SectionFiltersEnum.NEARBY));
		mNavigationEntries.add(new SeparatorMenuDrawerEntry(getString(R.string.menu_header_param)));
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_param), R.drawable.ic_action_settings,
                new LaunchViewBundle(SettingActivity.class), NavigationSectionEnum.PARAMETERS,
                UserInfoHelper.RightsEnum.SETTINGS,
                SectionFiltersHelper.SectionFiltersEnum.SETTINGS
                ));

		mNavigationEntries.add(new SeparatorMenuDrawerEntry(getString(R.string.menu_header_useful)));

		mNavigationEntries
		        .add(new SectionMenuDrawerEntry(getString(R.string.menu_converter), R.drawable.ic_action_converter,
		                new LaunchViewBundle(ConverterActivity.class),
		                NavigationSectionEnum.CONVERTER, null,
		                SectionFiltersHelper.SectionFiltersEnum.CONVERTER));
		mNavigationEntries
		        .add(new SectionMenuDrawerEntry(getString(R.string.menu_help), R.drawable.ic_action_help,
		                new LaunchViewBundle(HelpAndAssistanceActivity.class),
		                NavigationSectionEnum.HELP));

		Bundle bundleRate = new Bundle();
		bundleRate.putBoolean("ARG_LAUNCH_VIEW_RATE", true);
		// The activity class is null and the entry carries only a boolean flag, so it stands for
		// an action rather than a screen to open.
		mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_note), R.drawable.ic_action_rate,
		        new LaunchViewBundle(null, null, bundleRate, null), NavigationSectionEnum.MARK));
		mNavigationEntries
		        .add(new SectionMenuDrawerEntry(getString(R.string.menu_apropos), R.drawable.ic_action_about,
		                new LaunchViewBundle(AboutActivity.class),
		                NavigationSectionEnum.MISCELLANEOUS));
		// The logout entry is present only when a user is authenticated when onCreate runs.
		// enableDisconnectEntry adds or removes it later.
		if (UserInfoHelper.isAuthenticatedPossiblyLvl2()) {
			Bundle bundleDeconnection = new Bundle();
			bundleDeconnection.putBoolean("ARG_LAUNCH_VIEW_LOGOUT", true);
			mNavigationEntries.add(new SectionMenuDrawerEntry(getString(R.string.menu_disconnect),
			        R.drawable.ic_action_logout, new LaunchViewBundle(null, null, bundleDeconnection,
			                                                          null), NavigationSectionEnum.DISCONNECT));
		}
		// This entry exists only in two specific build environments. Its label is a literal rather
		// than a string resource. Its section is NO_SECTION, so setSelectedEntry(NO_SECTION) would
		// mark it.
		if(Constants.ENV.equals(SGEnvironment.HF_WORLDLINE) || Constants.ENV.equals(SGEnvironment.VF_WORLDLINE)){

			Bundle bundleDelete = new Bundle();
			bundleDelete.putBoolean("delete",true);
			mNavigationEntries.add(new SectionMenuDrawerEntry("Delete all data",
					R.drawable.ic_action_about, new LaunchViewBundle(null, null, bundleDelete,
					null), NavigationSectionEnum.NO_SECTION));
		}
		// A final non-clickable row that shows the release label followed by the app version name.
		mNavigationEntries.add(new SeparatorMenuDrawerEntry(getString(R.string.menu_release) + " "
		        + TerminalHelper.getAppVersionName()));


		// The adapter is created here, so every method that uses mMenuAdapter needs onCreate to
		// have run first.
		mMenuAdapter = new NavigationMenuAdapter(getActivity(), mNavigationEntries);

	}

	/**
	 * Entries are matched by their displayed label, the localized disconnect string, not by
	 * section. With true, a logout entry is inserted after the about entry only if none exists
	 * yet. With false, every matching entry is removed.
	 */
	public void enableDisconnectEntry(boolean bEnable) {
		if (bEnable) {
			// Becomes true when a logout entry is already in the list, which stops a duplicate
			// from being added.
			boolean bIsEnable = false;
			for (SectionEntry crtEntry : mNavigationEntries) {
				if (crtEntry.getLabel().equals(
                        getString(R.string.menu_disconnect))) {
					bIsEnable = true;
				}
			}
			if (!bIsEnable) {
				Bundle bundleDeconnection = new Bundle();
				bundleDeconnection.putBoolean("ARG_LAUNCH_VIEW_LOGOUT", true);
				addEntry(new SectionMenuDrawerEntry(
						getString(R.string.menu_disconnect),
						R.drawable.ic_action_logout, new LaunchViewBundle(
                        null, null, bundleDeconnection, null),
						NavigationSectionEnum.DISCONNECT),
						getString(R.string.menu_apropos));
			}
		} else {
			// Removal goes through the iterator because removing from the list inside a for-each
			// loop would throw ConcurrentModificationException.
			Iterator<SectionEntry> iterator = mNavigationEntries.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().getLabel()
						.equals(getString(R.string.menu_disconnect))) {
					iterator.remove();
				}
			}
			mMenuAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Inserts entryToAdd right after the first entry whose label equals label, or appends it at
	 * the end when no label matches. nIndex is incremented before the test, so it already points
	 * one past the match. Example: a match at index 5 gives nIndex 6, and the entry is inserted at
	 * 6. Nothing is inserted if the entry that follows the match already has the same label.
	 */
	private void addEntry(SectionMenuDrawerEntry entryToAdd, String label) {
		int nIndex = 0;
		for (SectionEntry crtEntry : mNavigationEntries) {
			nIndex++;
			if (crtEntry.getLabel().equals(label)) {
				if (!mNavigationEntries.get(nIndex).getLabel()
						.equals(entryToAdd.getLabel())) {
					mNavigationEntries.add(nIndex, entryToAdd);
					mMenuAdapter.notifyDataSetChanged();
				}
				// Returning right after the insert stops the for-each loop before it continues
				// over a list that has just changed size.
				return;
			}
		}
		mNavigationEntries.add(entryToAdd);
		mMenuAdapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The layout's root must be a ListView, because the inflated view is cast and returned
		// directly.
		mMenuListView = (ListView) inflater.inflate(R.layout.fragment_navigation_menu, container, false);
		mMenuListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
                    View view, int position, long id) {
				// Only section entries react to a click. A click on a separator is only logged.
				if (mNavigationEntries.get(position) instanceof SectionMenuDrawerEntry) {
					SectionMenuDrawerEntry menuEntryClicked = SectionMenuDrawerEntry.class
                            .cast(mNavigationEntries.get(position));
					// The selection is updated before the host is notified, so getSelectedEntry
					// already returns an entry of the clicked section during the callback.
					NavigationMenuFragment.this.setSelectedEntry(menuEntryClicked.getSection());
					// The position passed on is the raw ListView position, which counts
					// separators.
					NavigationMenuFragment.this.mCallbacks.onBasicSectionSelected(position, menuEntryClicked);
				} else {
					LogHelper.logInfo("Selected menu is not clickable (not instance of SectionMenuDrawerEntry");
				}
			}
		});

		mMenuListView.setAdapter(mMenuAdapter);
		// On first display the themed background is applied at once, without the cross-fade.
		updateViewAccordingActivityTheme(false);

		// The scroll position is restored only when both keys are present. setSelectionFromTop
		// puts the saved item at the saved offset. Example: item 7 with offset -40 shows item 7
		// with its top 40 pixels above the list's top edge.
		if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_STATE_KEY_FIRST_VISIBLE_ITEM)
		        && savedInstanceState.containsKey(SAVE_STATE_KEY_FIRST_VISIBLE_ITEM_OFFSET)) {
			int firstItem = savedInstanceState.getInt(SAVE_STATE_KEY_FIRST_VISIBLE_ITEM);
			int offset = savedInstanceState.getInt(SAVE_STATE_KEY_FIRST_VISIBLE_ITEM_OFFSET);
			mMenuListView.setSelectionFromTop(firstItem, offset);
		}

		return mMenuListView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails fast on attach, rather than on the first click, when the host cannot receive
		// selections.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException("Activity must implement Fragment Callbacks.");
		}

		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the callbacks to the dummy implementation.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Persist the first visible item and its top offset.
		View offsetView =  mMenuListView.getChildAt(0);
		// Stays 0 when the list has no child rows, for example when it is empty or not yet laid
		// out.
		int topOffset = 0;

		if (offsetView != null) {
			topOffset = offsetView.getTop();
		}

		// The first visible position and the top pixel offset of its row are enough to put the
		// scroll back exactly.
		outState.putInt(SAVE_STATE_KEY_FIRST_VISIBLE_ITEM, mMenuListView.getFirstVisiblePosition());
		outState.putInt(SAVE_STATE_KEY_FIRST_VISIBLE_ITEM_OFFSET, topOffset);
	}

	/**
	 * Resolves the theme's drawer background attribute to a resource id, loads that drawable, and
	 * applies it to the list. When animated is true it cross-fades from the current background
	 * over 500 ms using a two-layer TransitionDrawable. setBackground is called only on Jelly Bean
	 * or later, which the annotation covers, and older versions fall back to
	 * setBackgroundDrawable.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void updateViewAccordingActivityTheme(boolean animated) {

		TypedValue typedUiMode = new TypedValue();
		// With resolveRefs set to true, an attribute that points to another reference is followed
		// until it reaches a final resource id.
		getActivity().getTheme().resolveAttribute(R.attr.theme_drawer_bg, typedUiMode, true);
		Drawable dheprecatedNewDrawableMode = SGContext.getContext().getResources().getDrawable(typedUiMode.resourceId);

		if (animated) {
			Drawable[] drawables = new Drawable[2];
			// Layer 0 is the background being replaced and layer 1 is the new one, so
			// startTransition fades from the old look to the new.
			drawables[0] = mMenuListView.getBackground();
			drawables[1] = dheprecatedNewDrawableMode;

			TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				mMenuListView.setBackgroundDrawable(transitionDrawable);
			} else {
				mMenuListView.setBackground(transitionDrawable);
			}
			transitionDrawable.startTransition(500);
		} else {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				mMenuListView.setBackgroundDrawable(dheprecatedNewDrawableMode);
			} else {
				mMenuListView.setBackground(dheprecatedNewDrawableMode);
			}
		}
	}

	/**
	 * The section of the first entry that launches the given activity, NO_SECTION when none does or
	 * the entries are not built yet.
	 */
	public NavigationSectionEnum getSectionOfActivity(Class<?> activityClass) {
		if (mNavigationEntries != null) {
			for (SectionEntry entry : mNavigationEntries) {
				// Separators and entries without launch data are skipped. Class.equals compares
				// exact classes, so an activity that subclasses a target does not match.
				if (entry instanceof SectionMenuDrawerEntry && entry.getSectionLaunchData() != null
						&& activityClass.equals(entry.getSectionLaunchData().getActivityToLaunch())) {
					return ((SectionMenuDrawerEntry) entry).getSection();
				}
			}
		}
		return NavigationSectionEnum.NO_SECTION;
	}

	public SectionMenuDrawerEntry getSelectedEntry() {
		return mSelectedEntry;
	}

	/**
	 * Walks the adapter's items, marks each section entry whose section equals the argument, and
	 * clears the rest. If several entries share the section, all of them are marked and
	 * mSelectedEntry ends on the last one. If none match, all are cleared and mSelectedEntry keeps
	 * its previous value.
	 */
	public void setSelectedEntry(NavigationSectionEnum section){
		for(int i = 0; i < mMenuAdapter.getCount(); i++) {
			if (mMenuAdapter.getItem(i) instanceof SectionMenuDrawerEntry) {
				SectionMenuDrawerEntry item = (SectionMenuDrawerEntry) mMenuAdapter.getItem(i);
				if (item.getSection().equals(section)) {
					item.setSelected(true);
					mSelectedEntry = item;
				} else {
					item.setSelected(false);
				}
			}
		}
		// One refresh after the loop redraws every changed selection state at once.
		mMenuAdapter.notifyDataSetChanged();
	}
	/**
	 * Dialog callbacks are accepted and ignored.
	 */
	@Override
	public void onOk(int requestCode) {
	// do nothing
	}

	@Override
	public void onCrossClicked(int requestCode) {
	// do nothing
	}

	/**
	 * The contract the host activity must implement to receive section selections from the drawer.
	 */
	public interface Callbacks {
		/**
		 * Callback for when a section in the navigation menu has been selected.
		 */
		void onBasicSectionSelected(int position, SectionMenuDrawerEntry sectionSelected);
	}
}
