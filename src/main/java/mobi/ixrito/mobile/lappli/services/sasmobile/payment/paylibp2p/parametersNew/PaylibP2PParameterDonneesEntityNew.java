/*
 * Holds the "donnees" block returned either by the p2p ceiling lookup or by the transfer settings
 * read. montantPlancher and plafondQuotidien are MontantEntity objects, and every other field is a
 * String. Instances start empty from the no-argument constructor, are filled through setters, and
 * hand each value back unchanged through getters, with null for anything never set.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.parametersNew;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

/**
 * <p/>
 * This class is responsible for mapping the "donnees" bloc
 * returned by the call "récuperation du plafond p2p"
 * or "Lecture des parametrages de virements"
 */
public class PaylibP2PParameterDonneesEntityNew implements Serializable {

    private String coutVirement;

    /**
     * devise, isSecretActif, posDecimale, tailleMotif and valeur are stored as raw text. A flag or
     * count has to be parsed by the reader, and null has to be handled before parsing.
     */
    private String devise;
    private String isSecretActif;
    /**
     * Serializing an instance with Java serialization also writes these two MontantEntity values.
     * This only works if that type is serializable too; otherwise NotSerializableException is
     * thrown when either field is set.
     */
    private MontantEntity montantPlancher;
    private MontantEntity plafondQuotidien;
    private String posDecimale;
    private String tailleMotif;
    private String valeur;

    public PaylibP2PParameterDonneesEntityNew() {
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
