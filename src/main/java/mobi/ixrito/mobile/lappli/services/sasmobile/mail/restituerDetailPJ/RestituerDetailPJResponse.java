/*
 * Reply to an attachment-detail request, pairing the common status from the mail response base
 * with the attachment data entity. Its reason enum adds a virus-in-attachment code to the two
 * technical ones, so the service can report that case separately.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailResponse;

public class RestituerDetailPJResponse extends AbstractMailResponse {

	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- ---- FIELDS  ---- ---- FIELDS ----**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/

	private RestituerDetailPJDonneesEntity donnees;

	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- ---- GETTERS ---- ---- GETTERS ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/

	public RestituerDetailPJDonneesEntity getDonnees(){
		return donnees;
	}

	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- ---- ---- ----- Enums ---- --- ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/

	public enum Reasons {

		REASON_GENERIC_ERR_TECH ("err_tech"),
		REASON_GMS_ERR_TECH("150001"),
		REASON_VIRUS_IN_ATTACHMENT("150002") ;

		private String value ;

		Reasons(String value) {
			this.value = value ;
		}

		public String getCode() {
			return value ;
		}

		/**
		 * Returns the first constant whose code equals the given string exactly, or null when none
		 * does; "150002" gives REASON_VIRUS_IN_ATTACHMENT.
		 */
		public static Reasons getCodeFromReturn (String returnCode) {

			Reasons[] values = Reasons.values();
			for (Reasons v : values) {
				if (v.getCode().equals(returnCode)) {
					return v ;
				}
			}
			return null ;
		}
	}
}
