/*
 * Serializable view model of one mailbox message, built either empty through the no-arg
 * constructor and setters or from a stored DBMailEntity. The DB constructor copies the date, hour,
 * id, header and adviser id, and derives the PRESENT/ABSENT attachment flag. It also wraps every
 * DBAttachmentEntity in an OdtPJ and attaches an info block that allows deletion. equals and
 * hashCode cover every field except the parsed Date, so two messages that differ only in that Date
 * are equal.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.ixrito.mobile.lappli.persistence.db.gms.DBAttachmentEntity;
import mobi.ixrito.mobile.lappli.persistence.db.gms.DBMailEntity;

public class OdtMessage implements Serializable
{
    /**
     * Values expected in affEmetDest, matching the EMET / DEST note on that field.
     */
    public static final String AFF_EMET_DEST_SENDER    = "EMET";
    public static final String AFF_EMET_DEST_RECIPIENT = "DEST";
    private String             objet;
    private String             date;
    private String             heure;
    private String             destinataire;
    private String             expediteur;
    private String             affEmetDest;  // EMET / DEST
    private String             indPJ;  // ABSENT / PRESENT
    private boolean            lu;
    private OdtInfoMsgEntity   infoMsg;
    private String             idMsg;

    /**
     * Parsed Date kept apart from the date and heure strings. It is exposed as getProperDate and
     * left out of equals and hashCode.
     */
    private Date               mDate;
    private String             corps;
    private List<OdtPJ>        pjs;

    public OdtMessage()
    {
        // POJO
    }

    /**
     * Marks the message unread and its info block deletable, while expediteur, affEmetDest, corps
     * and mDate stay null. getAttachments() must return a non-null list, or this throws
     * NullPointerException.
     */
    public OdtMessage(DBMailEntity mailEntity)
    {
        this.setDate(mailEntity.getDate());
        this.setHeure(mailEntity.getHour());
        this.setIdMsg(mailEntity.getSGId());
        this.setLu(false);
        if (!mailEntity.getAttachments().isEmpty())
        {
            this.setIndPJ("PRESENT");
        }
        else
        {
            this.setIndPJ("ABSENT");
        }

        // pjs is created lazily, so a mail with no attachments leaves getPjs() returning null
        // rather than an empty list. A mail with three attachments gives a list of three OdtPJ, in
        // the order getAttachments returns them.
        for (DBAttachmentEntity pjEntity : mailEntity.getAttachments())
        {
            if (pjs == null)
            {
                pjs = new ArrayList<>();
            }
            OdtPJ pj = new OdtPJ(pjEntity);
            pjs.add(pj);
        }
        // The recipient is taken from the stored adviser id, not from a separate recipient field.
        this.setDestinataire(mailEntity.getSGIdConseiller());
        this.setObjet(mailEntity.getHeader());
        OdtInfoMsgEntity infoMsg = new OdtInfoMsgEntity();
        infoMsg.setSupprPossible(true);
        this.setInfoMsg(infoMsg);
    }

    public String getCorps()
    {
        return corps;
    }

    public List<OdtPJ> getPjs()
    {
        return pjs;
    }

    public String getObjet()
    {
        return objet;
    }

    public void setObjet(String objet)
    {
        this.objet = objet;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getHeure()
    {
        return heure;
    }

    public void setHeure(String heure)
    {
        this.heure = heure;
    }

    public String getDestinataire()
    {
        return destinataire;
    }

    public void setDestinataire(String destinataire)
    {
        this.destinataire = destinataire;
    }

    public String getExpediteur()
    {
        return expediteur;
    }

    public void setExpediteur(String expediteur)
    {
        this.expediteur = expediteur;
    }

    public String getAffEmetDest()
    {
        return affEmetDest;
    }

    public void setAffEmetDest(String affEmetDest)
    {
        this.affEmetDest = affEmetDest;
    }

    public String getIndPJ()
    {
        return indPJ;
    }

    public void setIndPJ(String indPJ)
    {
        this.indPJ = indPJ;
    }

    public boolean isLu()
    {
        return lu;
    }

    public void setLu(boolean lu)
    {
        this.lu = lu;
    }

    public OdtInfoMsgEntity getInfoMsg()
    {
        return infoMsg;
    }

    public void setInfoMsg(OdtInfoMsgEntity infoMsg)
    {
        this.infoMsg = infoMsg;
    }

    public String getIdMsg()
    {
        return idMsg;
    }

    public void setIdMsg(String idMsg)
    {
        this.idMsg = idMsg;
    }

    public Date getProperDate()
    {
        return mDate;
    }

    public void setProperDate(Date date)
    {
        this.mDate = date;
    }

    /**
     * Compares field by field with null-safe checks. infoMsg goes through OdtInfoMsgEntity.equals,
     * which is not overridden, so two messages match only when they share the same info instance
     * or both have none. Two messages built separately from the same DBMailEntity therefore
     * differ, since each gets its own info block.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        OdtMessage that = (OdtMessage) o;

        if (lu != that.lu)
            return false;
        if (affEmetDest != null ? !affEmetDest.equals(that.affEmetDest) : that.affEmetDest != null)
            return false;
        if (corps != null ? !corps.equals(that.corps) : that.corps != null)
            return false;
        if (date != null ? !date.equals(that.date) : that.date != null)
            return false;
        if (destinataire != null ? !destinataire.equals(that.destinataire) : that.destinataire != null)
            return false;
        if (expediteur != null ? !expediteur.equals(that.expediteur) : that.expediteur != null)
            return false;
        if (heure != null ? !heure.equals(that.heure) : that.heure != null)
            return false;
        if (idMsg != null ? !idMsg.equals(that.idMsg) : that.idMsg != null)
            return false;
        if (indPJ != null ? !indPJ.equals(that.indPJ) : that.indPJ != null)
            return false;
        if (infoMsg != null ? !infoMsg.equals(that.infoMsg) : that.infoMsg != null)
            return false;
        if (objet != null ? !objet.equals(that.objet) : that.objet != null)
            return false;
        if (pjs != null ? !pjs.equals(that.pjs) : that.pjs != null)
            return false;

        return true;
    }

    /**
     * Folds the same fields as equals with the usual multiply-by-31 scheme, so equal messages hash
     * alike; infoMsg contributes its identity hash. Example: with all fields null and lu = true,
     * the first eight steps give 0, then the lu step gives 1, and the last three give 31, 961 and
     * finally 29791.
     */
    @Override
    public int hashCode()
    {
        int result = idMsg != null ? idMsg.hashCode() : 0;
        result = 31 * result + (objet != null ? objet.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (heure != null ? heure.hashCode() : 0);
        result = 31 * result + (destinataire != null ? destinataire.hashCode() : 0);
        result = 31 * result + (expediteur != null ? expediteur.hashCode() : 0);
        result = 31 * result + (affEmetDest != null ? affEmetDest.hashCode() : 0);
        result = 31 * result + (indPJ != null ? indPJ.hashCode() : 0);
        result = 31 * result + (lu ? 1 : 0);
        result = 31 * result + (infoMsg != null ? infoMsg.hashCode() : 0);
        result = 31 * result + (corps != null ? corps.hashCode() : 0);
        result = 31 * result + (pjs != null ? pjs.hashCode() : 0);
        return result;
    }
}
