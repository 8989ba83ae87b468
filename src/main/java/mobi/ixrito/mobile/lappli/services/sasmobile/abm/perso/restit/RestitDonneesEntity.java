package mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.restit;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class RestitDonneesEntity implements Serializable{
    //***********************
    //VARIABLES
    private String idPrestation;
    private String idPrestationTech;
    private String libellePrestation;
    private MontantEntity seuilBas;
    private MontantEntity seuilHaut;
    private String numeroCarte;
    private String numeroCarteTech;
    private String libelleCarte;
    /**
     * Kept as an int here, while FavoriteAccountEntity carries restitPerso as a String.
     */
    private int restitPerso;


    //***********************
    //METHODS
    public String getIdPrestation() {
        return idPrestation;
    }

    public String getIdPrestationTech() {
        return idPrestationTech;
    }

    public String getLibellePrestation() {
        return libellePrestation;
    }

    public MontantEntity getSeuilBas() {
        return seuilBas;
    }

    public MontantEntity getSeuilHaut() {
        return seuilHaut;
    }

    public String getNumeroCarte() {
        return numeroCarte;
    }

    public String getNumeroCarteTech() {
        return numeroCarteTech;
    }

    public String getLibelleCarte() {
        return libelleCarte;
    }

    public int getRestitPerso() {
        return restitPerso;
    }

    /**
     * With setNumeroCarteTech, these are the only ways to change an instance after it is built.
     */
    public void setIdPrestationTech(String idPrestationTech) {
        this.idPrestationTech = idPrestationTech;
    }

    public void setNumeroCarteTech(String numeroCarteTech) {
        this.numeroCarteTech = numeroCarteTech;
    }
}
