package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres;

import com.fasterxml.jackson.annotation.JsonAnySetter;

/**
 * Classe des paramètres.
 */
public class GbiRecuperationParametresDonneesEntity {

    /**
     * Every limit and identifier below is kept as the raw string received and is never parsed
     * here, so callers must convert it and handle null when the response omits the key.
     */
    private String delaisValiditeCreationDetailSeuil;
    private String bufferDelaisAttenteMin;
    private String bufferTailleMaxPaquet;
    private String bufferNombreMaxActions;

    private String rapportMaxBudget;
    private String seuilMaxBudget;
    private String seuilTailleTitreMax;
    private String vseuilTailleTitreMin;

    private String idRapportDefaut;
    private String libTitreRapportDefaut;
    private String libSousTitreRapportDefaut;

    private String idRapportDepuisDerniereConnexion;

    /**
     * This is the only primitive field, so an absent key leaves it at 0 instead of null, and 0
     * cannot be told apart from a missing value.
     */
    private long idRapportTdb;

    private String idCatHorsBudget;
    private String idCatNonClasse;
    private String idSsCatNonClasse;

    private String idPosteBudgetaireDepenses;
    private String idPosteBudgetaireRevenus;

    private String opeTailleLibPersoMax;
    private String opeTailleLibPersoMin;

    private String reglePersoMaxBudget;
    private String reglePersoMaxSeq;
    private String reglePersoTailleMaxSeq;
    private String reglePersoTailleMaxSeqGlobale;
    private String reglePersoTailleMinSeq;

    private String rapportTailleLib1Min;
    private String rapportTailleLib1Max;
    private String rapportTailleLib2Min;
    private String rapportTailleLib2Max;

    private String sscatPersoMaxBudget;
    private String sscatPersoMaxCat;
    private String sscatPersoTailleLibMax;
    private String sscatPersoTailleLibMin;

    /**
     * These statics are shared by every instance for the whole process and are not filled from the
     * response. They are independent of idPosteBudgetaireDepenses and idPosteBudgetaireRevenus,
     * which do come from the response.
     */
    private static String sGdbIdPostBudgetExpenditure = "-1";
    private static String sGdbIdPostBudgetRevenue = "-2";

    /**
     * Static default of 10, unrelated to the seuilMaxBudget string read from the response. Nothing
     * in this class keeps the two in step.
     */
    private static int sMaxThresholdNumber = 10;

    /**
     * Every key without a matching property lands here and is discarded, so extra keys never fail
     * deserialization. A misspelled key is dropped silently and its field stays null.
     */
    @JsonAnySetter
    public void handleUnknown(final String pKey, final Object pValue) {
        // On ignore les propriétés inconnues
    }

    /**
     * Récupère le délais de validité de création/mise à jour du détail des seuils.
     *
     * @return delaisValiditeCreationDetailSeuil : délais de validité de création/mise à jour du détail des seuils
     */
    public String getDelaisValiditeCreationDetailSeuil() {
        return delaisValiditeCreationDetailSeuil;
    }

    /**
     * Récupère le délai d'attente entre deux séries de mise à jour du buffer.
     *
     * @return bufferDelaisAttenteMin : délai d'attente entre deux séries de mise à jour du buffer
     */
    public String getBufferDelaisAttenteMin() {
        return bufferDelaisAttenteMin;
    }

    /**
     * Récupère la taille maximale d'un ensemble d'actions.
     *
     * @return bufferTailleMaxPaquet : taille maximale d'un ensemble d'actions
     */
    public String getBufferTailleMaxPaquet() {
        return bufferTailleMaxPaquet;
    }

    /**
     * Récupère le nombre maximal d'actions en buffer.
     *
     * @return bufferNombreMaxActions : nombre maximal d'actions en buffer
     */
    public String getBufferNombreMaxActions() {
        return bufferNombreMaxActions;
    }

    /**
     * Récupère le nombre de rapports maximal.
     *
     * @return rapportMaxBudget : nombre de rapports maximal
     */
    public String getRapportMaxBudget() {
        return rapportMaxBudget;
    }

    /**
     * Récupère le nombre maximal de seuils.
     *
     * @return seuilMaxBudget : nombre maximal de seuils
     */
    public String getSeuilMaxBudget() {
        return seuilMaxBudget;
    }

    /**
     * Récupère la taille maximale du titre d'un seuil.
     *
     * @return seuilTailleTitreMax : taille maximale du titre d'un seuil
     */
    public String getSeuilTailleTitreMax() {
        return seuilTailleTitreMax;
    }

    /**
     * Récupère la taille minimale du titre d'un seuil.
     *
     * @return vseuilTailleTitreMin : taille minimale du titre d'un seuil
     */
    public String getVseuilTailleTitreMin() {
        return vseuilTailleTitreMin;
    }

    /**
     * Récupère l'identifiant du rapport par défaut.
     *
     * @return idRapportDefaut : identifiant unique du rapport par défaut
     */
    public String getIdRapportDefaut() {
        return idRapportDefaut;
    }

    /**
     * Récupère le libellé du titre du rapport par défaut.
     *
     * @return libTitreRapportDefaut : libellé du titre du rapport par défaut
     */
    public String getLibTitreRapportDefaut() {
        return libTitreRapportDefaut;
    }

    /**
     * Récupère le libellé du ss-titre du rapport par défaut.
     *
     * @return libSousTitreRapportDefaut : libellé du sous-titre du rapport par défaut
     */
    public String getLibSousTitreRapportDefaut() {
        return libSousTitreRapportDefaut;
    }

    /**
     * Récupère l'identifiant du rapport du TDB propre au calcul "Depuis ma derniere connexion".
     *
     * @return idRapportDepuisDerniereConnexion : identifiant unique du rapport du TDB propre au calcul "Depuis ma
     * derniere connexion"
     */
    public String getIdRapportDepuisDerniereConnexion() {
        return idRapportDepuisDerniereConnexion;
    }

    /**
     * Récupère l'identifiant du rapport utilisé par le TDB
     *
     * @return idRapportTdb : identifiant unique du rapport utilisé par le TDB
     */
    public long getIdRapportTdb() {
        // Returns 0 when the response did not carry the key.
        return idRapportTdb;
    }

    /**
     * Récupère l'identifiant du poste budgétaire des dépenses
     *
     * @return idPosteBudgetaireDepenses : identifiant unique du poste budgétaire des dépenses
     */
    public String getIdPosteBudgetaireDepenses() {
        return idPosteBudgetaireDepenses;
    }

    /**
     * Récupère l'identifiant du poste budgétaire des revenus
     *
     * @return idPosteBudgetaireRevenus : identifiant unique du poste budgétaire des revenus
     */
    public String getIdPosteBudgetaireRevenus() {
        return idPosteBudgetaireRevenus;
    }

    /**
     * Récupère l'identifiant de la catégorie "Hors budget"
     *
     * @return idCatHorsBudget : identifiant unique de la catégorie "Hors budget"
     */
    public String getIdCatHorsBudget() {
        return idCatHorsBudget;
    }

    /**
     * Récupère la taille maximale du libellé d'une opération personnalisée
     *
     * @return opeTailleLibPersoMax : taille maximale du libellé d'une opération personnalisé
     */
    public String getOpeTailleLibPersoMax() {
        return opeTailleLibPersoMax;
    }

    /**
     * Récupère la taille minimale du libellé d'une opération personnalisée
     *
     * @return opeTailleLibPersoMin : taille minimale du libellé d'une opération personnalisée
     */
    public String getOpeTailleLibPersoMin() {
        return opeTailleLibPersoMin;
    }

    /**
     * Récupère le nombre maximal de règles personnalisées
     *
     * @return reglePersoMaxBudget : nombre maximal de règles personnalisées
     */
    public String getReglePersoMaxBudget() {
        return reglePersoMaxBudget;
    }

    /**
     * Récupère le nombre maximal de règles personnalisées par séquence
     *
     * @return reglePersoMaxSeq : nombre maximal de règles personnalisées par séquence
     */
    public String getReglePersoMaxSeq() {
        return reglePersoMaxSeq;
    }

    /**
     * Récupère la taille maximale du nom d'une séquence de règles
     *
     * @return reglePersoTailleMaxSeq : Taille maximale du nom d'une séquence de règles
     */
    public String getReglePersoTailleMaxSeq() {
        return reglePersoTailleMaxSeq;
    }

    /**
     * Récupère la taille maximale globale d'une séquence de règles
     *
     * @return reglePersoTailleMaxSeqGlobale : Taille maximale globale d'une séquence de règles
     */
    public String getReglePersoTailleMaxSeqGlobale() {
        return reglePersoTailleMaxSeqGlobale;
    }

    /**
     * Récupère la taille minimale du nom d'une séquence de règles
     *
     * @return reglePersoTailleMinSeq : Taille minimale du nom d'une séquence de règles
     */
    public String getReglePersoTailleMinSeq() {
        return reglePersoTailleMinSeq;
    }

    /**
     * Récupère la taille minimale du libellé d'une catégorie
     *
     * @return rapportTailleLib1Min : taille minimale du libellé d'une catégorie
     */
    public String getRapportTailleLib1Min() {
        return rapportTailleLib1Min;
    }

    /**
     * Récupère la taille maximale du libellé d'une catégorie
     *
     * @return rapportTailleLib1Max : taille maximale du libellé d'une catégorie
     */
    public String getRapportTailleLib1Max() {
        return rapportTailleLib1Max;
    }

    /**
     * Récupère la taille minimale du libellé d'une catégorie et d'une sous catégorie
     *
     * @return rapportTailleLib2Min : taille minimale du libellé d'une catégorie et d'une sous catégorie
     */
    public String getRapportTailleLib2Min() {
        return rapportTailleLib2Min;
    }

    /**
     * Récupère la taille maximale du libellé d'une catégorie et d'une sous catégorie
     *
     * @return rapportTailleLib2Max : taille maximale du libellé d'une catégorie et d'une sous catégorie
     */
    public String getRapportTailleLib2Max() {
        return rapportTailleLib2Max;
    }

    /**
     * Récupère le nombre maximal de sous-catégories perso
     *
     * @return sscatPersoMaxBudget : nombre maximal de sous-catégories perso
     */
    public String getSscatPersoMaxBudget() {
        return sscatPersoMaxBudget;
    }

    /**
     * Récupère le nombre maximal de sous catégories perso par catégorie
     *
     * @return sscatPersoMaxCat : nombre maximal de sous catégories perso par catégorie
     */
    public String getSscatPersoMaxCat() {
        return sscatPersoMaxCat;
    }

    /**
     * Récupère la taille minimale du nom d'une sous-catégorie perso
     *
     * @return sscatPersoTailleLibMin : taille minimale du nom d'une sous-catégorie perso
     */
    public String getSscatPersoTailleLibMin() {
        return sscatPersoTailleLibMin;
    }

    /**
     * Récupère la taille maximale du nom d'une sous-catégorie perso
     *
     * @return sscatPersoTailleLibMax : taille maximale du nom d'une sous-catégorie perso
     */
    public String getSscatPersoTailleLibMax() {
        return sscatPersoTailleLibMax;
    }

    /**
     * Récupère l'identifiant de la MAC de la catégorie "Non classifié"
     *
     * @return idCatNonClasse : identifiant de la MAC de la catégorie "Non classifié"
     */
    public String getIdCatNonClasse() {
        return idCatNonClasse;
    }

    /**
     * Récupère l'identifiant de la MAC de la sous-catégorie "Non classifié"
     *
     * @return idSsCatNonClasse : identifiant de la MAC de la sous-catégorie "Non classifié"
     */
    public String getIdSsCatNonClasse() {
        return idSsCatNonClasse;
    }

    /**
     * Récupère l'identifiant GBI du poste budgétaire des dépenses.
     *
     * @return sGdbIdPostBudgetExpenditure : identifiant GBI du poste budgétaire des dépenses
     */
    public static String getGdbIdPostBudgetExpenditure() {
        // Returns "-1" until setGdbIdPostBudgetExpenditure is called, and after that the last
        // value set by any caller.
        return sGdbIdPostBudgetExpenditure;
    }

    /**
     * Sets the GBI ID of post expenditure.
     *
     * @param pPostExpenditureGBIId
     *            the new GBI ID of post expenditure
     */
    public static void setGdbIdPostBudgetExpenditure(final String pPostExpenditureGBIId) {
        // Changes the value seen by every reader in the process. No check is made, so null or an
        // empty string is stored as given.
        sGdbIdPostBudgetExpenditure = pPostExpenditureGBIId;
    }

    /**
     * Récupère l'identifiant GBI du poste budgétaire des revenus.
     *
     * @return sGdbIdPostBudgetRevenue : identifiant GBI du poste budgétaire des revenus
     */
    public static String getGdbIdPostBudgetRevenue() {
        // Returns "-2" until setGdbIdPostBudgetRevenue is called, and after that the last value
        // set by any caller.
        return sGdbIdPostBudgetRevenue;
    }

    /**
     * Sets the GBI ID of post revenue.
     *
     * @param pDbIdPostBudgetRevenu
     *            the new GBI ID of post revenue
     */
    public static void setGdbIdPostBudgetRevenue(final String pDbIdPostBudgetRevenu) {
        // Changes the value seen by every reader in the process. No check is made, so null or an
        // empty string is stored as given.
        sGdbIdPostBudgetRevenue = pDbIdPostBudgetRevenu;
    }

    /**
     * Récupère le nombre maximal de seuils.
     *
     * @return sMaxThresholdNumber : nombre maximal de seuils
     */
    public static int getMaxThresholdNumber() {
        // Returns 10 until setMaxThresholdNumber is called.
        return sMaxThresholdNumber;
    }

    /**
     * Sets the max number of threshold.
     *
     * @param pMaxThresholdNumber
     *            the new max number of threshold
     */
    public static void setMaxThresholdNumber(final int pMaxThresholdNumber) {
        // Any int is accepted, including zero or a negative number, and the change is visible to
        // every reader.
        sMaxThresholdNumber = pMaxThresholdNumber;
    }

}
