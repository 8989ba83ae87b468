/*
 * Holds the "donnees" block of the p2p ceiling lookup. It keeps coutVirement, devise,
 * isSecretActif, posDecimale, tailleMotif and valeur as Strings, next to montantPlancher and
 * plafondQuotidien as MontantEntity objects. It is a plain bean filled through setters and read
 * through getters, with no checks between fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.parameters;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * <p/>
 * This class is responsible for mapping the "donnees" bloc
 * returned by the call "récuperation du plafond p2p"
 */
public class PaylibP2PParameterDonneesEntity implements Serializable {

    /**
     * Values that look numeric, such as coutVirement, posDecimale and tailleMotif, are kept as
     * Strings. Any arithmetic therefore needs the caller to parse them and to handle null or
     * malformed text.
     */
    private String coutVirement;

    private String devise;
    private String isSecretActif;
    /**
     * Because the class is Serializable, Java serialization of an instance also requires
     * MontantEntity to be serializable. Otherwise writing fails with NotSerializableException
     * whenever either of these fields is non-null.
     */
    private MontantEntity montantPlancher;
    private MontantEntity plafondQuotidien;
    private String posDecimale;
    private String tailleMotif;
    private String valeur;

    public PaylibP2PParameterDonneesEntity() {
    }

    public String getCoutVirement() {
        return coutVirement;
    }

    public String getDevise() {
        return devise;
    }

    public String getIsSecretActif() {
        return isSecretActif;
    }

    public MontantEntity getMontantPlancher() {
        return montantPlancher;
    }

    public MontantEntity getPlafondQuotidien() {
        return plafondQuotidien;
    }

    public String getPosDecimale() {
        return posDecimale;
    }

    public String getTailleMotif() {
        return tailleMotif;
    }

    public String getValeur() {
        return valeur;
    }

    public void setCoutVirement(String coutVirement) {
        this.coutVirement = coutVirement;
    }

    public void setDevise(String devise) {
        this.devise = devise;
    }

    public void setIsSecretActif(String isSecretActif) {
        this.isSecretActif = isSecretActif;
    }

    public void setMontantPlancher(MontantEntity montantPlancher) {
        this.montantPlancher = montantPlancher;
    }

    public void setPlafondQuotidien(MontantEntity plafondQuotidien) {
        this.plafondQuotidien = plafondQuotidien;
    }

    public void setPosDecimale(String posDecimale) {
        this.posDecimale = posDecimale;
    }

    public void setTailleMotif(String tailleMotif) {
        this.tailleMotif = tailleMotif;
    }

    public void setValeur(String valeur) {
        this.valeur = valeur;
    }
}
