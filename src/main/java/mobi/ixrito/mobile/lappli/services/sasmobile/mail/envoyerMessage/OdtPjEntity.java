/*
 * Holds one mail attachment as an id, content type, size, data string and name. It can be built
 * empty, or copied from either a server attachment detail or a stored database attachment record.
 * Instances are Serializable and compare by value: equals and hashCode both use all five fields,
 * so two copies of the same attachment from different sources are equal when every field matches.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.persistence.db.gms.DBAttachmentEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ.RestituerDetailPJDonneesEntity;

public class OdtPjEntity implements Serializable{
	private int n15_idPJ ;
	private String b64E_contentType;
	private long n15_taillePJ;
	private String b64_dataPJ;
	private String nomPJ;
	
	
	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- CONSTRUCTORS ---- CONSTRUCTORS ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	
	public OdtPjEntity(){
		// Only the id gets an explicit start value; content type, data and name stay null and the
		// size stays 0 until setters fill them.
		n15_idPJ = -1 ;
	}

	/**
	 * Copies each field straight from the server detail entity; a null argument throws
	 * NullPointerException at the first getter call.
	 */
	public OdtPjEntity (RestituerDetailPJDonneesEntity attachmentRetrieved) {
		this.n15_idPJ = attachmentRetrieved.getIdPJ() ;
		this.b64_dataPJ = attachmentRetrieved.getDataPJ() ;
		this.b64E_contentType = attachmentRetrieved.getContentType() ;
		this.n15_taillePJ = attachmentRetrieved.getTaillePJ() ;
		this.nomPJ = attachmentRetrieved.getNomPJ() ;
	}

	/**
	 * Fills the same five fields from a database record through the setters, with the record's SG
	 * id becoming the attachment id.
	 */
	public OdtPjEntity (DBAttachmentEntity dbAttchement) {
		setB64_dataPJ(dbAttchement.getData());
		setNomPJ(dbAttchement.getName());
		setN15_idPJ(dbAttchement.getSGId());
		setB64E_contentType(dbAttchement.getContentType());
		setN15_taillePJ(dbAttchement.getSize()) ;
	}

	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- GETTERS ---- ---- SETTERS ---- ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/

	public String getNomPJ() {
		return nomPJ;
	}

	public void setNomPJ(String nomPJ) {
		this.nomPJ = nomPJ;
	}
	
	public int getN15_idPJ() {
		return n15_idPJ;
	}

	public void setN15_idPJ(int n15_idPJ) {
		this.n15_idPJ = n15_idPJ;
	}

	public String getB64E_contentType() {
		return b64E_contentType;
	}

	public void setB64E_contentType(String b64e_contentType) {
		b64E_contentType = b64e_contentType;
	}

	public long getN15_taillePJ() {
		return n15_taillePJ;
	}

	public void setN15_taillePJ(long n15_taillePJ) {
		this.n15_taillePJ = n15_taillePJ;
	}

	public String getB64_dataPJ() {
		return b64_dataPJ;
	}

	public void setB64_dataPJ(String b64_dataPJ) {
		this.b64_dataPJ = b64_dataPJ;
	}

	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- EQUALS ---- ---- EQUALS ---- ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/
	/** ---- ---- ---- ---- ---- ---- ---- ---**/

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		OdtPjEntity that = (OdtPjEntity) o;

		if (n15_idPJ != that.n15_idPJ) return false;
		if (n15_taillePJ != that.n15_taillePJ) return false;
		// Two null content types count as equal, while a null on only one side makes the objects
		// unequal; the data and name checks below follow the same rule.
		if (b64E_contentType != null ? !b64E_contentType.equals(that.b64E_contentType) : that.b64E_contentType != null)
			return false;
		if (b64_dataPJ != null ? !b64_dataPJ.equals(that.b64_dataPJ) : that.b64_dataPJ != null) return false;
		if (nomPJ != null ? !nomPJ.equals(that.nomPJ) : that.nomPJ != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = nomPJ != null ? nomPJ.hashCode() : 0;
		result = 31 * result + n15_idPJ;
		result = 31 * result + (b64E_contentType != null ? b64E_contentType.hashCode() : 0);
		// Folds the 64-bit size into 32 bits by xoring its high and low halves; for a size of
		// 0x100000002 that gives 0x100000003, and the int cast keeps 3.
		result = 31 * result + (int) (n15_taillePJ ^ (n15_taillePJ >>> 32));
		result = 31 * result + (b64_dataPJ != null ? b64_dataPJ.hashCode() : 0);
		return result;
	}
}
