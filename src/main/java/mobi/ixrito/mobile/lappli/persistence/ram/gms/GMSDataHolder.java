package mobi.ixrito.mobile.lappli.persistence.ram.gms;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerFonctionsInterditesWebmail.RestituerFonctionsInterditesWebmailResponse;

/**
 * Classe (singleton) permettant de faire office de cache applicatif
 * Pour les functionnalités GMS
 * Conserve l'indicateur de dépassement du quota du client et les fonctions interdites du webmail
 */
public final class GMSDataHolder {
    /**
     * Attributs
     */
    private static GMSDataHolder	sInstance;
    
    /**
     * Starts false, so until setQuotaDepasse is called the client counts as not over quota.
     */
    private boolean isQuotaDepasse										= false;
    
    /**
     * Null until setFonctionsInterdites is called, so callers of getFonctionsInterdites must
     * handle null.
     */
    private RestituerFonctionsInterditesWebmailResponse fonctionsInterdites;
    
    /**
     * Constructeur privé (singleton)
     */
    private GMSDataHolder() {}

    /**
     * Accesseur du singleton
     * @return L'instance du DataHolder
     */
    public static GMSDataHolder getInstance() {
        // Created on first access and then held in a static field, so the cached values outlive
        // any single screen.
        if (sInstance == null) {
            sInstance = new GMSDataHolder();
        }
        return sInstance;
    }

    public boolean isQuotaDepasse() {
        return isQuotaDepasse;
    }

    public void setQuotaDepasse(boolean isQuotaDepasse) {
        this.isQuotaDepasse = isQuotaDepasse;
    }

    public RestituerFonctionsInterditesWebmailResponse getFonctionsInterdites() {
        return fonctionsInterdites;
    }

    public void setFonctionsInterdites(RestituerFonctionsInterditesWebmailResponse fonctionsInterdites) {
        this.fonctionsInterdites = fonctionsInterdites;
    }

}
