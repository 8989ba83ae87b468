/*
 * Jackson model of an account-list response: a top-level list of PrestationMobDTO nodes, each of
 * which can hold its own child list of the same type, so the accounts form a tree. Every field is
 * bound by its JSON property name and exposed through getters only, so an instance is read-only
 * once deserialized.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationPerimetreComptes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Représente les données de la réponse du service de récupération de la liste des comptes d'un client.
 */
public class GbiRecuperationPerimetreCompteData {

    @JsonProperty("prestationsListe")
    private List<PrestationMobDTO> mPrestations;

    public List<PrestationMobDTO> getPrestations() {
        return mPrestations;
    }

    /**
     * Entité contenant des informations sur un compte.
     */
    public static class PrestationMobDTO {

        @JsonProperty("checked")
        private boolean mChecked;

        /**
         * Recursive list: each child is itself a PrestationMobDTO, so walking every account needs
         * recursion or a stack. It stays null if the JSON omits the key.
         */
        @JsonProperty("prestationsFilles")
        private List<PrestationMobDTO> mChildPrestations;

        @JsonProperty("extensible")
        private boolean mExtendable;

        @JsonProperty("id")
        private String mId;

        @JsonProperty("lib")
        private String mLabel;

        @JsonProperty("visibiliteTotale")
        private boolean mTotalVisibility;

        public List<PrestationMobDTO> getChildPrestations() {
            return mChildPrestations;
        }

        public String getId() {
            return mId;
        }

        public String getLabel() {
            return mLabel;
        }

        public boolean isChecked() {
            return mChecked;
        }

        public boolean isExtendable() {
            return mExtendable;
        }

        public boolean isTotalVisibility() {
            return mTotalVisibility;
        }

    }

}
