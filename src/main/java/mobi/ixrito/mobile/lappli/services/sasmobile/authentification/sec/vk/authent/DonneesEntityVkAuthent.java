package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.authent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Unknown response keys are skipped instead of failing the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DonneesEntityVkAuthent {

    private String canal_dern_con;

    private byte[] clesession;

    private String code_etoile;
    private String date_dern_con;

    /**
     * Days left before the secret code must be changed; absent when no change is due.
     */
    private Integer days_left;

    private List<String> droits;

    /**
     * Mapped from id_stat, in line with the snake_case names of the other fields.
     */
    @JsonProperty("id_stat")
    private String idStat;
    private String id_cle;
    private String jeton;
    private Map<String, Boolean> profil_tiers;

    public DonneesEntityVkAuthent() {
    }

    public String getCanalDernCon() {
        return this.canal_dern_con;
    }

    /**
     * Clé de session.
     *
     * @return le flux d'octets de la clé
     */
    public byte[] getClesession() {
        return clesession;
    }

    /**
     * Une chaine correspondant au nombre d'étoiles affiché à l'écran lors de la saisie du mot de passe.
     *
     * @return une chaine correspondant au nombre d'étoiles affiché à l'écran lors de la saisie du mot de passe.
     */
    public String getCodeEtoile() {
        return this.code_etoile;
    }

    public Integer getDaysLeft() {
        return this.days_left;
    }

    public String getDateDernCon() {
        return this.date_dern_con;
    }

    /**
     * La liste des identifiants des principaux droits liés à l'utilisateur.
     *
     * @return les différents droits.
     */
    public List<String> getDroits() {
        return this.droits;
    }

    public String getIdCle() {
        return this.id_cle;
    }

    public String getIdStat() {
        return this.idStat;
    }

    /**
     * Le jeton permettant l'identification de l'utilisateur.
     *
     * @return le jeton
     */
    public String getJeton() {
        return this.jeton;
    }

    public Map<String, Boolean> getProfilTiers() {
        return this.profil_tiers;
    }

    /**
     * The only setter here, so the token can be replaced after the response is read.
     */
    public void setJeton(final String jeton) {
        this.jeton = jeton;
    }
}
