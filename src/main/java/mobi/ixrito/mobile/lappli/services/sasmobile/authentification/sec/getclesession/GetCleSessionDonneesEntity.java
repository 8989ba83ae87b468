/*
 * Serializable holder of session key bytes. The getter and setter share the array reference
 * itself, without copying it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.getclesession;

import java.io.Serializable;

public class GetCleSessionDonneesEntity implements Serializable {

	private byte[] clesession;

	public byte[] getCleSession() {
		return this.clesession;
	}

	public void setCleSession(byte[] cle) {
		this.clesession = cle;
	}
}
