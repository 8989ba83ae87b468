package mobi.ixrito.mobile.lappli.gui.customs.homelauncher;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.activities.account.AccountActivity;
import mobi.ixrito.mobile.lappli.gui.activities.account.rib.RibActivity;
import mobi.ixrito.mobile.lappli.gui.activities.advantage.AdvantageActivity;
import mobi.ixrito.mobile.lappli.gui.activities.contact.ContactActivity;
import mobi.ixrito.mobile.lappli.gui.activities.converter.ConverterActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBTutorialActivity;
import mobi.ixrito.mobile.lappli.gui.activities.insurance.InsuranceActivity;
import mobi.ixrito.mobile.lappli.gui.activities.levies.LeviesActivity;
import mobi.ixrito.mobile.lappli.gui.activities.loans.LoansActivity;
import mobi.ixrito.mobile.lappli.gui.activities.mail.MailActivity;
import mobi.ixrito.mobile.lappli.gui.activities.nearby.NearbyActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.settings.SettingActivity;
import mobi.ixrito.mobile.lappli.gui.activities.stocks.StocksActivity;
import mobi.ixrito.mobile.lappli.gui.activities.timeline.TimeLineActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PAccessActivity;
import mobi.ixrito.mobile.lappli.helpers.GenericUserInfoHelper;
import mobi.ixrito.mobile.lappli.helpers.SectionFiltersHelper;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.models.navigation.LaunchViewBundle;
import mobi.ixrito.mobile.lappli.models.navigation.shortcut.ShortcutEntry;
import mobi.ixrito.mobile.lappli.persistence.db.shortcuts.DBShortcutEntity;
import mobi.ixrito.mobile.lappli.persistence.db.shortcuts.DBShortcutsHelper;

/**
 * <p/>
 * This is the model for the user's desktop. It contains the state of the desktop
 * ({@link #mDesktopShortcutsMap}) and all of the available shortcuts ({@link #mAllShortcutsMap}) as well as
 * the methods to transform one into the other.
 */
public class LauncherModel
{

	/**
	 * This is a Map of all available shortcuts
	 * see {@link #loadAllShortcuts()}
	 */
	private Map<ShortcutEntry.ShortcutsEnum, ShortcutEntry> mAllShortcutsMap;

	/**
	 * These are the current rows and columns of the Desktop (the affectation of shortcuts to screens is not taken into account here, but in {@link #mDesktopShortcutsMap})
	 * They are read from {@link LauncherSettingsHelper} in {@link #loadUserItems()}
	 */
	private int mDesktopColumns;
	private int mDesktopRows;

	/**
	 * This Map is a subset of {@link #mAllShortcutsMap} and contains the shortcuts that are displayed on the desktop,
	 * with their screen and cell positions.
	 *
	 * @see #loadUserItems()
	 * @see #linkUserDataFromModel()
	 */
	private Map<ShortcutEntry.ShortcutsEnum, ShortcutEntry> mDesktopShortcutsMap;

	/**
	 * Saves the shortcut in database and assigns it the id returned by the database.
	 *
	 * @param item the shortcut to be added in database
	 */
	public static void saveShortcutInDatabase(ShortcutEntry item)
	{
		// The database returns the new row id, which is stored on the item so that
		// deleteItemFromDatabase can later target the same row by getId().
		item.setId(DBShortcutsHelper.saveShortcut(item));
	}

	/**
	 * Init the model.
	 */
	public void init()
	{
		// Order matters: the default layout in loadUserItems reads entries from mAllShortcutsMap,
		// and linkUserDataFromModel copies catalogue data onto the loaded entries, so
		// loadAllShortcuts must run first.
		loadAllShortcuts();
		loadUserItems();
		linkUserDataFromModel();
	}

	/**
	 * <p/>
	 * This method loads all the potential shortcuts that can be added to the desktop.
	 * <p/>
	 * These shortcuts are loaded in a {@link Map} (mapped by {@link ShortcutEntry.ShortcutsEnum}) so that the shortcuts
	 * that are not in {@link #mDesktopShortcutsMap} can be offered to be added to the desktop.
	 */
	public void loadAllShortcuts()
	{
		// LinkedHashMap keeps insertion order, so getNonAddedShortcutsList offers shortcuts in the
		// order they are put here. Entries are keyed by type, so a second put with the same type
		// would replace the first.
		Map<ShortcutEntry.ShortcutsEnum, ShortcutEntry> allShortcuts = new LinkedHashMap<ShortcutEntry.ShortcutsEnum, ShortcutEntry>();

		/*
		 * The String is the displayed label of the shortcut.
		 * It is taken from the same resources as other modules buttons.
		 */

		ShortcutEntry shortcut;
		// => {@link TimeLineActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_time_line), R.drawable.ic_action_timeline_black, new LaunchViewBundle(TimeLineActivity.class), null, SectionFiltersHelper.SectionFiltersEnum.TIMELINE, ShortcutEntry.ShortcutsEnum.TIMELINE);
		// The timeline, accounts, transfers and mailbox shortcuts are not deletable.
		// linkUserDataFromModel copies this flag onto the desktop entries.
		shortcut.setDeletable(false);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link AccountActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_accounts), R.drawable.ic_action_account_dark, new LaunchViewBundle(AccountActivity.class), UserInfoHelper.RightsEnum.ACCOUNTS_GDB_METEO, SectionFiltersHelper.SectionFiltersEnum.ACCOUNTS, ShortcutEntry.ShortcutsEnum.ACCOUNTS);
		shortcut.setDeletable(false);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link PaylibP2PAccessActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_transfert_virement), R.drawable.ic_action_transfer_dark, new LaunchViewBundle(PaylibP2PAccessActivity.class), null, SectionFiltersHelper.SectionFiltersEnum.TRANSFERS, ShortcutEntry.ShortcutsEnum.TRANSFERTS_ET_VIREMENT);
		shortcut.setDeletable(false);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link MailActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_messages), R.drawable.ic_action_mail_dark, new LaunchViewBundle(MailActivity.class), UserInfoHelper.RightsEnum.MAILS, SectionFiltersHelper.SectionFiltersEnum.MAILBOX, ShortcutEntry.ShortcutsEnum.MAILBOX);
		shortcut.setDeletable(false);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link PaymentHomeActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_payment), R.drawable.ic_action_payment_dark, new LaunchViewBundle(PaymentHomeActivity.class), UserInfoHelper.RightsEnum.P2P_PEPS, SectionFiltersHelper.SectionFiltersEnum.PAYMENTS, ShortcutEntry.ShortcutsEnum.PAYMENTS);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link RibActivity}
		Bundle bundleNavigationMenuShowRib = new Bundle();
		// Bundle keys match by exact text, so this key can only be renamed together with whatever
		// reads it from the launch data.
		bundleNavigationMenuShowRib.putBoolean("EXTRA_DISPLAY_LIST_RIB", true);
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_rib), R.drawable.ic_rib_dark, new LaunchViewBundle(RibActivity.class, null, bundleNavigationMenuShowRib, null), UserInfoHelper.RightsEnum.RIB, SectionFiltersHelper.SectionFiltersEnum.ACCOUNTS, ShortcutEntry.ShortcutsEnum.RIB);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link LeviesActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_prelevement), R.drawable.ic_action_levy_dark, new LaunchViewBundle(LeviesActivity.class), UserInfoHelper.RightsEnum.LEVIES, SectionFiltersHelper.SectionFiltersEnum.LEVIES, ShortcutEntry.ShortcutsEnum.LEVIES);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link GDBTutorialActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_budget), R.drawable.ic_action_budget_dark, new LaunchViewBundle(GDBTutorialActivity.class), UserInfoHelper.RightsEnum.GDB, SectionFiltersHelper.SectionFiltersEnum.GDB, ShortcutEntry.ShortcutsEnum.GDB);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link LoansActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_loans), R.drawable.ic_action_loans_dark, new LaunchViewBundle(LoansActivity.class), ShortcutEntry.ShortcutsEnum.LOANS);
		// This shortcut uses the shorter constructor, which is given no right and no section
		// filter.
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link InsuranceActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_insurance), R.drawable.ic_action_insurance_dark, new LaunchViewBundle(InsuranceActivity.class), ShortcutEntry.ShortcutsEnum.INSURANCE);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link AdvantageActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_advantages), R.drawable.ic_action_advantages_dark, new LaunchViewBundle(AdvantageActivity.class), ShortcutEntry.ShortcutsEnum.ADVANTAGES);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link StocksActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_bourse), R.drawable.ic_action_stock_dark, new LaunchViewBundle(StocksActivity.class), UserInfoHelper.RightsEnum.STOCK, SectionFiltersHelper.SectionFiltersEnum.STOCK, ShortcutEntry.ShortcutsEnum.STOCK);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link ContactActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_contact), R.drawable.ic_action_contact_dark, new LaunchViewBundle(ContactActivity.class), null, SectionFiltersHelper.SectionFiltersEnum.CONTACT, ShortcutEntry.ShortcutsEnum.CONTACT);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link NearbyActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_nearby), R.drawable.ic_action_nearby_black, new LaunchViewBundle(NearbyActivity.class), null, SectionFiltersHelper.SectionFiltersEnum.NEARBY, ShortcutEntry.ShortcutsEnum.NEARBY);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link ConverterActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_converter), R.drawable.ic_action_converter_dark, new LaunchViewBundle(ConverterActivity.class), null, SectionFiltersHelper.SectionFiltersEnum.CONVERTER, ShortcutEntry.ShortcutsEnum.CONVERTER);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// => {@link SettingActivity}
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_param), R.drawable.ic_action_settings_dark, new LaunchViewBundle(SettingActivity.class), UserInfoHelper.RightsEnum.SETTINGS, SectionFiltersHelper.SectionFiltersEnum.SETTINGS, ShortcutEntry.ShortcutsEnum.SETTINGS);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// "Add" button, neither deletable nor moveable
		shortcut = new ShortcutEntry(SGContext.getContext().getString(R.string.menu_add), R.drawable.ic_action_add_dark, null, null, null, ShortcutEntry.ShortcutsEnum.ADD);
		shortcut.setDeletable(false);
		shortcut.setIsMoveable(false);
		allShortcuts.put(shortcut.getShortcutType(), shortcut);

		// The field is replaced only once the whole catalogue is built, so readers never see a
		// partly filled map.
		mAllShortcutsMap = allShortcuts;
	}

	public void saveShortcutInModel(ShortcutEntry shortcutEntity)
	{
		// The database save comes first, so the id is already set when the entry is inserted into
		// the desktop map or copied onto an existing one.
		saveShortcutInDatabase(shortcutEntity);
		updateInDesktopMap(shortcutEntity);
	}

	public void deleteItemFromDatabase(ShortcutEntry item)
	{
		// Only the database row is removed. The entry stays in mDesktopShortcutsMap until
		// removeFromDesktopMap is called.
		DBShortcutsHelper.deleteShortcutById(item.getId());
	}

	/**
	 * This method loads valid shortcuts that will be displayed on the desktop (user's shortcuts).
	 * <p/>
	 * This method validates shortcuts stored in database, deletes the invalid ones and populates the Map {@link #mDesktopShortcutsMap}.
	 * If no shortcut is stored, a default set of shortcuts is placed on the desktop and saved.
	 */
	private void loadUserItems()
	{


		// Recalculated values (can be updated by settings)
		mDesktopRows = LauncherSettingsHelper.getDesktopRows();
		// The grid size is read again on every load, so a changed setting applies from the next
		// init().
		mDesktopColumns = LauncherSettingsHelper.getDesktopColumns();

		// Create the final map from database items
		Map<ShortcutEntry.ShortcutsEnum, ShortcutEntry> desktopItems = new HashMap<ShortcutEntry.ShortcutsEnum, ShortcutEntry>();
		// Rows whose type is no longer valid are deleted from the database. If two valid rows
		// share a type, the later one replaces the earlier in the map, and both rows stay in the
		// database.
		List<DBShortcutEntity> shortcutEntities = DBShortcutsHelper.getAllShortcuts();
		for (DBShortcutEntity shortcutEntity : shortcutEntities)
		{

			if (ShortcutEntry.ShortcutsEnum.isValidShortcut(shortcutEntity.getType()))
			{ // shortcut is still valid
				// valueOf is only reached after the validity check; on an unknown name it would
				// throw IllegalArgumentException.
				desktopItems.put(ShortcutEntry.ShortcutsEnum.valueOf(shortcutEntity.getType()), new ShortcutEntry(shortcutEntity));
			}
			else
			{
				// One or more of the persisted shortcuts are invalid. Remove them.
				DBShortcutsHelper.deleteShortcutById(shortcutEntity.getId());
			}
		}

		mDesktopShortcutsMap = desktopItems;

		// The default layout is written only when no valid row remains, for example on first
		// launch or after every stored row was found invalid.
		if (mDesktopShortcutsMap.isEmpty())
		{

			int currentScreen = 0;
			// The limits are made inclusive maximum indexes: 3 columns gives a last column index
			// of 2, and 4 screens gives a last screen index of 3.
			int desktopMaxScreens = LauncherSettingsHelper.getDesktopMaxScreens() - 1;
			int currentCellX = 0;
			int currentCellY = 0;
			int desktopRows = getDesktopRows() - 1;
			int desktopColumns = getDesktopColumns() - 1;

			// These default entries are the same instances held in mAllShortcutsMap, so setting a
			// position here also changes the catalogue entry.
			ShortcutEntry myActivityShortcut = getAllShortcutsMap().get(ShortcutEntry.ShortcutsEnum.TIMELINE);
			myActivityShortcut.setScreen(currentScreen);
			myActivityShortcut.setCellX(currentCellX);
			myActivityShortcut.setCellY(currentCellY);
			saveShortcutInModel(myActivityShortcut);
			mDesktopShortcutsMap.put(myActivityShortcut.getShortcutType(), myActivityShortcut);

			// Advance to the next cell: move right along the row, wrap to the next row, then to
			// the next screen. With 3 columns, 1 row and 4 screens, the first three shortcuts go
			// to screen 0 at x 0..2 and the next three to screen 1 at x 0..2. If the last cell of
			// the last screen is reached, the position is left unchanged.
			if (currentCellX < desktopColumns)
			{
				currentCellX++;
			}
			else if (currentCellY < desktopRows)
			{
				currentCellX = 0;
				currentCellY++;
			}
			else if (currentScreen < desktopMaxScreens)
			{
				currentScreen++;
				currentCellX = 0;
				currentCellY = 0;
			}

			ShortcutEntry accountsShortcut = getAllShortcutsMap().get(ShortcutEntry.ShortcutsEnum.ACCOUNTS);
			accountsShortcut.setScreen(currentScreen);
			accountsShortcut.setCellX(currentCellX);
			accountsShortcut.setCellY(currentCellY);
			saveShortcutInModel(accountsShortcut);
			mDesktopShortcutsMap.put(accountsShortcut.getShortcutType(), accountsShortcut);

			if (currentCellX < desktopColumns)
			{
				currentCellX++;
			}
			else if (currentCellY < desktopRows)
			{
				currentCellX = 0;
				currentCellY++;
			}
			else if (currentScreen < desktopMaxScreens)
			{
				currentScreen++;
				currentCellX = 0;
				currentCellY = 0;
			}

			ShortcutEntry virementsShortcut = getAllShortcutsMap().get(ShortcutEntry.ShortcutsEnum.TRANSFERTS_ET_VIREMENT);
			virementsShortcut.setScreen(currentScreen);
			virementsShortcut.setCellX(currentCellX);
			virementsShortcut.setCellY(currentCellY);
			saveShortcutInModel(virementsShortcut);
			mDesktopShortcutsMap.put(virementsShortcut.getShortcutType(), virementsShortcut);

			if (currentCellX < desktopColumns)
			{
				currentCellX++;
			}
			else if (currentCellY < desktopRows)
			{
				currentCellX = 0;
				currentCellY++;
			}
			else if (currentScreen < desktopMaxScreens)
			{
				currentScreen++;
				currentCellX = 0;
				currentCellY = 0;
			}

			ShortcutEntry mailboxShortcut = getAllShortcutsMap().get(ShortcutEntry.ShortcutsEnum.MAILBOX);
			mailboxShortcut.setScreen(currentScreen);
			mailboxShortcut.setCellX(currentCellX);
			mailboxShortcut.setCellY(currentCellY);
			saveShortcutInModel(mailboxShortcut);
			mDesktopShortcutsMap.put(mailboxShortcut.getShortcutType(), mailboxShortcut);

			if (currentCellX < desktopColumns)
			{
				currentCellX++;
			}
			else if (currentCellY < desktopRows)
			{
				currentCellX = 0;
				currentCellY++;
			}
			else if (currentScreen < desktopMaxScreens)
			{
				currentScreen++;
				currentCellX = 0;
				currentCellY = 0;
			}

			ShortcutEntry paymentsShortcut = getAllShortcutsMap().get(ShortcutEntry.ShortcutsEnum.PAYMENTS);
			paymentsShortcut.setScreen(currentScreen);
			paymentsShortcut.setCellX(currentCellX);
			paymentsShortcut.setCellY(currentCellY);
			saveShortcutInModel(paymentsShortcut);
			mDesktopShortcutsMap.put(paymentsShortcut.getShortcutType(), paymentsShortcut);

			if (currentCellX < desktopColumns)
			{
				currentCellX++;
			}
			else if (currentCellY < desktopRows)
			{
				currentCellX = 0;
				currentCellY++;
			}
			else if (currentScreen < desktopMaxScreens)
			{
				currentScreen++;
				currentCellX = 0;
				currentCellY = 0;
			}

			// Add button
			ShortcutEntry addShortcut = getAllShortcutsMap().get(ShortcutEntry.ShortcutsEnum.ADD);
			addShortcut.setScreen(currentScreen);
			addShortcut.setCellX(currentCellX);
			addShortcut.setCellY(currentCellY);
			saveShortcutInModel(addShortcut);
			mDesktopShortcutsMap.put(addShortcut.getShortcutType(), addShortcut);

		}
	}

	public void removeFromDesktopMap(ShortcutEntry info)
	{
		removeFromDesktopMap(info.getShortcutType());
	}

	public void removeFromDesktopMap(ShortcutEntry.ShortcutsEnum type)
	{
		// Does nothing before init() has set the map, or when the type is not on the desktop.
		if (mDesktopShortcutsMap != null && mDesktopShortcutsMap.containsKey(type))
		{
			mDesktopShortcutsMap.remove(type);
		}
	}

	/**
	 * Update the {@link #mDesktopShortcutsMap} of displayed shortcuts with information regarding cell positions for this item.
	 *
	 * @param info the shortcut to add or update
	 */
	public void updateInDesktopMap(final ShortcutEntry info)
	{
		if (mDesktopShortcutsMap != null)
		{
			if (mDesktopShortcutsMap.containsKey(info.getShortcutType()))
			{
				// An existing entry is updated in place with assignFrom, so anyone holding that
				// instance sees the new values. A new type is stored as the given instance itself.
				// Before init() the call does nothing.
				mDesktopShortcutsMap.get(info.getShortcutType()).assignFrom(info);
			}
			else
			{
				mDesktopShortcutsMap.put(info.getShortcutType(), info);
			}
		}
	}

	/**
	 *  Each shortcut is known by its {@link ShortcutEntry.ShortcutsEnum}
	 *  For each shortcut displayed on desktop ({@link #mDesktopShortcutsMap}),
	 *  User data is loaded from its equivalence in {@link #mAllShortcutsMap} ({@link #loadAllShortcuts()} must have been run before)
	 */
	private void linkUserDataFromModel()
	{
		ShortcutEntry shortcutEntity;
		// Only the values are changed and no keys are added or removed, so iterating keySet while
		// setting fields is allowed.
		for (ShortcutEntry.ShortcutsEnum type : mDesktopShortcutsMap.keySet())
		{
			if (mAllShortcutsMap.containsKey(type))
			{
				shortcutEntity = mAllShortcutsMap.get(type);

				// Label, icon, flags, launch data, right and filter come from the catalogue built
				// in loadAllShortcuts, not from the database row. Types absent from the catalogue
				// keep their loaded values.
				mDesktopShortcutsMap.get(type).setLabel(shortcutEntity.getLabel());
				mDesktopShortcutsMap.get(type).setIcon(shortcutEntity.getIcon());
				mDesktopShortcutsMap.get(type).setDeletable(shortcutEntity.isDeletable());
				mDesktopShortcutsMap.get(type).setIsMoveable(shortcutEntity.isMoveable());
				mDesktopShortcutsMap.get(type).setSectionLaunchData(shortcutEntity.getSectionLaunchData());
				mDesktopShortcutsMap.get(type).setRight(shortcutEntity.getRight());
				mDesktopShortcutsMap.get(type).setFilter(shortcutEntity.getFilter());
			}
		}
	}

	/*
	 * --------------------------------------------------------------------------------------------------------
	 * ------------------------------------------------ GETTERS -----------------------------------------------
	 * --------------------------------------------------------------------------------------------------------
	 */

	public Map<ShortcutEntry.ShortcutsEnum, ShortcutEntry> getAllShortcutsMap()
	{
		return mAllShortcutsMap;
	}

	/**
	 * The payment module shortcut is specific and added only after an update from an older version
	 * (see {@link GenericUserInfoHelper#isUpdatedFrom401orLower()}), when it is not on the desktop yet and the add button is.
	 *
	 * @return true if the payment shortcut must be added
	 */
	public boolean getPaymentShortcutMustBeAdded()
	{
		// All three conditions must hold. The update check returns an int and only the value 1
		// counts. This requires the desktop map to be loaded.
		return GenericUserInfoHelper.isUpdatedFrom401orLower() == 1 && !isShortcutAddedOnDesktop(ShortcutEntry.ShortcutsEnum.PAYMENTS) && isShortcutAddedOnDesktop(ShortcutEntry.ShortcutsEnum.ADD);
	}

	/**
	 * @return the list of shortcuts that are available but not yet added on the desktop
	 */
	public ArrayList<ShortcutEntry> getNonAddedShortcutsList()
	{
		ArrayList<ShortcutEntry> nonAddedShortcutList = new ArrayList<ShortcutEntry>();

		// The result follows the catalogue order. The add button is listed too whenever it is not
		// on the desktop.
		for (ShortcutEntry shortcutEntity : mAllShortcutsMap.values())
		{
			if (!mDesktopShortcutsMap.containsKey(shortcutEntity.getShortcutType()))
			{
				nonAddedShortcutList.add(shortcutEntity);
			}
		}
		return nonAddedShortcutList;
	}

	public int getDesktopItemsSize()
	{
		return mDesktopShortcutsMap.size();
	}

	public boolean isScreenEmpty(int screen)
	{
		for (ShortcutEntry item : mDesktopShortcutsMap.values())
		{
			if (item.getScreen() == screen)
			{
				return false;
			}
		}
		return true;
	}

	public boolean isScreenFull(int screen)
	{
		int nbShortcutsOnScreen = 0;
		for (ShortcutEntry item : mDesktopShortcutsMap.values())
		{
			if (item.getScreen() == screen)
			{
				nbShortcutsOnScreen++;
			}
		}

		// A screen counts as full only at exactly rows × columns entries, for example 3 × 1 = 3 on
		// a small phone or 5 × 2 = 10 on a tablet. The add button counts as an entry, and a count
		// above the product returns false.
		return nbShortcutsOnScreen == mDesktopRows * mDesktopColumns;
	}

	public int getDesktopRows()
	{
		return mDesktopRows;
	}

	public int getDesktopColumns()
	{
		return mDesktopColumns;
	}

	public Map<ShortcutEntry.ShortcutsEnum, ShortcutEntry> getDesktopShortcutsMap()
	{
		return mDesktopShortcutsMap;
	}

	public void setDesktopShortcutsMap(Map<ShortcutEntry.ShortcutsEnum, ShortcutEntry> mDesktopShortcutsMap)
	{
		// The given map is stored as is, and later changes made through this model act on it
		// directly.
		this.mDesktopShortcutsMap = mDesktopShortcutsMap;
	}

	public boolean isShortcutAddedOnDesktop(ShortcutEntry.ShortcutsEnum type)
	{

		// An entry stored with a null value counts as not added.
		return mDesktopShortcutsMap.get(type) != null;
	}

	public ShortcutEntry getShortcutAddedOnDesktop(ShortcutEntry.ShortcutsEnum type)
	{

		return mDesktopShortcutsMap.get(type);
	}
}
