/*
 * Top selector row of the account dropdown. It has no item or parent of its own; instead it
 * carries the whole account-and-card list, a label fixed at construction and a checked flag that
 * covers the whole list.
 */
package mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities.BenefitMobDTO;

/**
 * Entity of account dropdown list.
 * 
 */
public class GDBAccountDropDownMainHeaderSelectorEntity extends AbstractGDBAccountDropDownEntity
{
	/**
	 * Starts false and changes only through setAllIsChecked.
	 */
	private boolean mAllIsChecked;
	
	private List<BenefitMobDTO> mAccountAndCardList;

	private String mLabel;

	public GDBAccountDropDownMainHeaderSelectorEntity(final List<BenefitMobDTO> accountAndCardList, final String label)
	{
		super();
		mAccountAndCardList = accountAndCardList;
		mLabel = label;
	}

	@Override
	public String getLabel()
	{
		return mLabel;
	}
	
	public List<BenefitMobDTO> getAccountAndCardList() 
	{
		return mAccountAndCardList;
	}

	public boolean isAllIsChecked()
	{
		return mAllIsChecked;
	}

	public void setAllIsChecked(final boolean mAllIsChecked)
	{
		this.mAllIsChecked = mAllIsChecked;
	}
	

}
