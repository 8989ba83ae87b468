/*
 * Plain row of the account dropdown that keeps the item and parent given to its constructor and
 * shows the item's own label, so the item must be non-null.
 */
package mobi.ixrito.mobile.lappli.models.gdb.dropdown.accountAndCard;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.entities.BenefitMobDTO;

/**
 * Entity of account dropdown list.
 *
 */
public class GDBAccountDropDownEntity extends AbstractGDBAccountDropDownEntity
{

	public GDBAccountDropDownEntity(final BenefitMobDTO item, final BenefitMobDTO parentItem)
	{
		super(item, parentItem);
	}

	@Override
	public String getLabel()
	{
		return mItem.getLabel();
	}

}
