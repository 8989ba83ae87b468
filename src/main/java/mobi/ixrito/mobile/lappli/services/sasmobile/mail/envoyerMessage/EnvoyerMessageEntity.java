/*
 * Serializable outgoing-message payload that EnvoyerMessagesService turns into request parameters.
 * It can be filled by setters or copied from a stored DBMailEntity. When copied, every attachment
 * becomes an OdtPjEntity carrying its data, content type, id, name and size. The local database id
 * travels alongside but is left out of equals and hashCode, so two entities that differ only in
 * local id compare equal.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.persistence.db.gms.DBAttachmentEntity;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBMailEntity;

public class EnvoyerMessageEntity implements Serializable
{
    /**
     * Kind of message being written. The service sends idMsg for CONTACT and idMsgOrigine for
     * REPONSE.
     */
    public static enum TYPE_SAISIE
    {
        CONTACT, REPONSE
    }

    /**
     * Absence mode, sent as its constant name. The service calls name() on it, so it must be set
     * before the service is built.
     */
    public static enum MODE_ABSCENCE
    {
        NOTIF, TRANSFERT
    }

    private String   b64E_idMsg;
    private String   b64E_idMsgOrigine;
    private TYPE_SAISIE a100_typeSaisie;
    private String   objet;
    private String   b64E_idConseiller;
    private MODE_ABSCENCE a100_modeAbsence;
    private String   corps;
    /**
     * Starts as an empty list so the constructor can append and the service can iterate without a
     * null check. It stays non-null unless setPjs is given null.
     */
    private List<OdtPjEntity>   pjs = new ArrayList<>();
    /**
     * Row id in the local database, copied from DBMailEntity.getId(). It is not added to the
     * request by the service and is ignored by equals and hashCode.
     */
    private int                 mLocalDBId;

    public EnvoyerMessageEntity()
    {
        // POJO VIDE
    }

    /**
     * Copies fields one to one and appends each attachment to the pre-built pjs list. A mail with
     * two attachments yields two OdtPjEntity, in the order getAttachments returns them.
     */
    public EnvoyerMessageEntity(DBMailEntity dbMailEntity)
    {
        this.a100_modeAbsence = dbMailEntity.getModeAbsence();
        this.a100_typeSaisie = dbMailEntity.getTypeSaisie();
        this.b64E_idConseiller = dbMailEntity.getSGIdConseiller();
        this.b64E_idMsg = dbMailEntity.getSGId();
        this.b64E_idMsgOrigine = dbMailEntity.getSGIdOrigin();
        this.corps = dbMailEntity.getBody();
        this.objet = dbMailEntity.getHeader();
        this.mLocalDBId = dbMailEntity.getId();

        for (DBAttachmentEntity dbPJ : dbMailEntity.getAttachments())
        {
            OdtPjEntity pj = new OdtPjEntity();
            pj.setB64_dataPJ(dbPJ.getData());
            pj.setB64E_contentType(dbPJ.getContentType());
            pj.setN15_idPJ(dbPJ.getSGId());
            pj.setNomPJ(dbPJ.getName());
            pj.setN15_taillePJ(dbPJ.getSize());
            pjs.add(pj);
        }
    }

    public String getIdMsg()
    {
        return b64E_idMsg;
    }

    public void setIdMsg(String idMsg)
    {
        this.b64E_idMsg = idMsg;
    }

    public String getIdMsgOrigine()
    {
        return b64E_idMsgOrigine;
    }

    public void setIdMsgOrigine(String idMsgOrigine)
    {
        this.b64E_idMsgOrigine = idMsgOrigine;
    }

    public TYPE_SAISIE getTypeSaisie()
    {
        return a100_typeSaisie;
    }

    public void setTypeSaisie(TYPE_SAISIE typeSaisie)
    {
        this.a100_typeSaisie = typeSaisie;
    }

    /**
     * Returns objet; the matching setter is setObjet.
     */
    public String getHeader()
    {
        return objet;
    }

    public void setObjet(String objet)
    {
        this.objet = objet;
    }

    public String getIdConseiller()
    {
        return b64E_idConseiller;
    }

    public void setIdConseiller(String idConseiller)
    {
        this.b64E_idConseiller = idConseiller;
    }

    public MODE_ABSCENCE getModeAbsence()
    {
        return a100_modeAbsence;
    }

    public void setModeAbsence(MODE_ABSCENCE modeAbsence)
    {
        this.a100_modeAbsence = modeAbsence;
    }

    public String getCorps()
    {
        return corps;
    }

    public void setCorps(String corps)
    {
        this.corps = corps;
    }

    public List<OdtPjEntity> getPjs()
    {
        return pjs;
    }

    public void setPjs(List<OdtPjEntity> pjs)
    {
        this.pjs = pjs;
    }

    public int getLocalId()
    {
        return mLocalDBId;
    }

    public void setLocalId(int id)
    {
        this.mLocalDBId = id;
    }

    /**
     * Enum fields are compared with != because each constant is a single instance. Strings and the
     * attachment list use null-safe equals, so list equality depends on OdtPjEntity.equals.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        EnvoyerMessageEntity that = (EnvoyerMessageEntity) o;

        if (a100_modeAbsence != that.a100_modeAbsence)
            return false;
        if (a100_typeSaisie != that.a100_typeSaisie)
            return false;
        if (b64E_idConseiller != null ? !b64E_idConseiller.equals(that.b64E_idConseiller) : that.b64E_idConseiller !=
                                                                                            null)
            return false;
        if (b64E_idMsg != null ? !b64E_idMsg.equals(that.b64E_idMsg) : that.b64E_idMsg != null)
            return false;
        if (b64E_idMsgOrigine != null ? !b64E_idMsgOrigine.equals(that.b64E_idMsgOrigine) : that.b64E_idMsgOrigine !=
                                                                                            null)
            return false;
        if (corps != null ? !corps.equals(that.corps) : that.corps != null)
            return false;
        if (objet != null ? !objet.equals(that.objet) : that.objet != null)
            return false;
        if (pjs != null ? !pjs.equals(that.pjs) : that.pjs != null)
            return false;

        return true;
    }

    /**
     * Uses the same fields as equals, keeping equal entities on equal hashes. Enum hashes come
     * from object identity and can change between runs.
     */
    @Override
    public int hashCode()
    {
        int result = b64E_idMsg != null ? b64E_idMsg.hashCode() : 0;
        result = 31 * result + (b64E_idMsgOrigine != null ? b64E_idMsgOrigine.hashCode() : 0);
        result = 31 * result + (a100_typeSaisie != null ? a100_typeSaisie.hashCode() : 0);
        result = 31 * result + (objet != null ? objet.hashCode() : 0);
        result = 31 * result + (b64E_idConseiller != null ? b64E_idConseiller.hashCode() : 0);
        result = 31 * result + (a100_modeAbsence != null ? a100_modeAbsence.hashCode() : 0);
        result = 31 * result + (corps != null ? corps.hashCode() : 0);
        result = 31 * result + (pjs != null ? pjs.hashCode() : 0);
        return result;
    }
}
