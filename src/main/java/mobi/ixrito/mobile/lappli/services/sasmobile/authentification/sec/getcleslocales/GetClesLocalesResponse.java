/*
 * Response body for the local-keys request, adding a payload entity to the common parent response.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getcleslocales;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class GetClesLocalesResponse extends SasMobServiceResponse implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps the serialized form stable while this class's fields stay
	 * compatible.
	 */
	private static final long	serialVersionUID	= 1L;
	private GetClesLocalesDonneesEntity donnees;
	public GetClesLocalesDonneesEntity getDonnees()
	{
		return donnees;
	}
	public void setDonnees(GetClesLocalesDonneesEntity donnees)
	{
		this.donnees = donnees;
	}

	
}
