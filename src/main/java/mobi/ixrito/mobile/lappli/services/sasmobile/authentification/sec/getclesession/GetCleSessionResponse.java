/*
 * Response body for the session-key request. The common part comes from the parent response, and
 * the payload entity sits in a plain field with a getter and setter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getclesession;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class GetCleSessionResponse extends SasMobServiceResponse implements Serializable
{
	private GetCleSessionDonneesEntity donnees;

	public GetCleSessionDonneesEntity getDonnees()
	{
		return donnees;
	}

	public void setDonnees(GetCleSessionDonneesEntity donnees)
	{
		this.donnees = donnees;
	}
	
}
