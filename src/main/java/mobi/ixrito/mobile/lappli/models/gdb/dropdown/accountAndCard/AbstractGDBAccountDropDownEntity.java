/*
 * Base type for the rows of an account dropdown list. Each row wraps a BenefitMobDTO item and the
 * parent BenefitMobDTO it is listed under, and each subclass decides what label the row shows.
 */
package mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities.BenefitMobDTO;

/**
 * Entity of account dropdown list.
 * 
 */
public abstract class AbstractGDBAccountDropDownEntity
{
	protected BenefitMobDTO mItem;
	protected BenefitMobDTO mParentItem;

	public AbstractGDBAccountDropDownEntity()
	{
	}

	public AbstractGDBAccountDropDownEntity(final BenefitMobDTO item, final BenefitMobDTO parentItem)
	{
		mItem = item;
		mParentItem = parentItem;
	}

	public BenefitMobDTO getItem()
	{
		return mItem;
	}

	public BenefitMobDTO getParentItem()
	{
		return mParentItem;
	}

	/**
	 * True only when the item equals the last entry of the parent's child prestation list. The
	 * parent must be non-null, and a null child list gives false.
	 */
	public boolean isLastChild()
	{

		return mParentItem.getChildPrestationList() != null &&
				mItem.equals(mParentItem.getChildPrestationList()
						.get(mParentItem.getChildPrestationList().size() - 1));

	}

	public abstract String getLabel();
}
