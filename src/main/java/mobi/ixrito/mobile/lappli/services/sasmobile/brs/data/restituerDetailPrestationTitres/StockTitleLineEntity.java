/*
 * Describes one line of the detail list: a label, a QuantityEntity quantity, a price date and
 * time, two MontantEntity amounts, three boolean flags and several codes and labels. It declares
 * getters only and no setter, so nothing in this class writes the fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerDetailPrestationTitres;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.QuantityEntity;

public class StockTitleLineEntity extends AbstractEntity implements Serializable {

    /*-------------------------------------------------- Variables ---------------------------------------------------*/
    private String libTitre;

    private QuantityEntity qteTitre;

    /**
     * The date and time of the price are two separate Strings; nothing here combines or parses
     * them.
     */
    private String dateCours;

    private String heureCours;

    private MontantEntity montantCours;

    private MontantEntity montantEvaluation;

    /**
     * Primitive flags read false when never assigned, unlike the String and entity fields, which
     * stay null.
     */
    private boolean ostPresent;

    private boolean inlcem;

    private String cdActif;

    private String codifAE;

    private String cdPlCot;

    private boolean msgInfoPresent;

    /**
     * libelleOst and libMsgInfo sit beside ostPresent and msgInfoPresent, but no getter links a
     * label to its flag; each is read separately.
     */
    private String libelleOst;

    private String libMsgInfo;


    /*------------------------------------------------- Accessors ----------------------------------------------------*/
    public String getLibTitre() {
        return libTitre;
    }

    public QuantityEntity getQteTitre() {
        return qteTitre;
    }

    public String getDateCours() {
        return dateCours;
    }

    public String getHeureCours() {
        return heureCours;
    }

    public MontantEntity getMontantCours() {
        return montantCours;
    }

    public MontantEntity getMontantEvaluation() {
        return montantEvaluation;
    }

    public boolean isOstPresent() {
        return ostPresent;
    }

    public boolean isInlcem() {
        return inlcem;
    }

    public String getCdActif() {
        return cdActif;
    }

    public String getCodifAE() {
        return codifAE;
    }

    public String getCdPlCot() {
        return cdPlCot;
    }

    public boolean isMsgInfoPresent() {
        return msgInfoPresent;
    }

    public String getLibelleOst() {
        return libelleOst;
    }


    public String getLibMsgInfo() {
        return libMsgInfo;
    }


}
