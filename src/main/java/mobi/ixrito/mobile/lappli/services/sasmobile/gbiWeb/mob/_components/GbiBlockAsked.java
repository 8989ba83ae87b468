package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres.GbiRecuperationParametresDonneesEntity;

public enum GbiBlockAsked {
    D, R, T; // D for Depense (Expenditure), R for revenu (Revenue) and T for total

    /**
     * idPosteBudgetaire must not be null. The expenditure id is checked before the revenue id, and
     * any other id maps to T.
     */
    public static GbiBlockAsked getBlockAsked(String idPosteBudgetaire) {
        return idPosteBudgetaire.equals(GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetExpenditure()) ? D : idPosteBudgetaire.equals(GbiRecuperationParametresDonneesEntity.getGdbIdPostBudgetRevenue()) ? R : T;
    }
}
