package mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.persistence.db.gms.DBAttachmentEntity;

/**
 * An attachment as a message lists it: its id (to fetch it with RestituerDetailPJService), name,
 * content type and size; the data come with the detail call.
 */
public class OdtPJ implements Serializable {

    private int idPJ;
    private String nomPJ;
    private String contentType;
    private long taillePJ;

    public OdtPJ() {
        // POJO
    }

    /**
     * Builds the attachment of a stored draft.
     */
    public OdtPJ(DBAttachmentEntity attachment) {
        this.idPJ = attachment.getSGId();
        this.nomPJ = attachment.getName();
        this.contentType = attachment.getContentType();
        this.taillePJ = attachment.getSize();
    }

    public int getIdPJ() {
        return idPJ;
    }

    public String getNomPJ() {
        return nomPJ;
    }

    public String getContentType() {
        return contentType;
    }

    public long getTaillePJ() {
        return taillePJ;
    }
}
