package mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities.BenefitMobDTO;

/**
 * Entity to display a header for the dropdown account list.
 * 
 */
public class GDBAccountDropDownHeaderEntity extends AbstractGDBAccountDropDownEntity
{

	public GDBAccountDropDownHeaderEntity(final BenefitMobDTO item, final BenefitMobDTO parentItem)
	{
		super(item, parentItem);

	}

	/**
	 * As with the plain entry, the label comes from the item, so the item must be set before the
	 * row is shown.
	 */
	@Override
	public String getLabel()
	{
		return mItem.getLabel();
	}

}
