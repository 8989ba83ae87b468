/*
 * Data part of an attachment-detail reply, read-only through getters; the attachment entity's copy
 * constructor reads all five fields from it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ;

public class RestituerDetailPJDonneesEntity {
	private int idPJ;
	private String contentType;
	private long taillePJ;
	private String dataPJ;
	private String nomPJ;

	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- ---- GETTERS ---- ---- GETTERS ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	
	public int getIdPJ() {
		return idPJ;
	}
	public long getTaillePJ() {
		return taillePJ;
	}
	public String getDataPJ() {
		return dataPJ;
	}
	public String getNomPJ() {
		return nomPJ;
	}
	public String getContentType() {
		return contentType;
	}
	
}
