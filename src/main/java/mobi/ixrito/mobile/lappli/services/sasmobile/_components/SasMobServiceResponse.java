/*
 * Holds the common envelope of a SAS mobile response, which Jackson maps from the keys caract,
 * commun and chgtnivauth while skipping unknown keys. The string constants name reason, action and
 * status codes; this class itself never reads them. needAuthent judges a change of authentication
 * level only from whether chgtnivauth is present. clone returns a copy whose nested entities are
 * cloned too, so changing the copy's entities leaves the original's untouched.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile._components;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Bean for common response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SasMobServiceResponse implements Serializable, Cloneable
{

    public static final String REASON_GENERIC_ERR_SEL = "err_sel";

    public static final String REASON_GENERIC_ERR_IS = "err_is";

    public static final String REASON_GENERIC_ERR_BLOCKED_ACCESS = "acces_bloq";

    public static final String REASON_GENERIC_ERR_TECH = "err_tech";

    public static final String REASON_GENERIC_ERR_NO_ACCESS_BAD = "pas_acces_bad";

    public static final String REASON_GENERIC_ERR_SUSPENDED_ACCESS = "acces_susp";

    public static final String REASON_CHGT_PWD = "chgt_mdp_oblig";

    public static final String REASON_CHPASSWD = "CHPASSWD";

    public static final String REASON_GENERIC_ERR_WEAK_AUTH_LVL = "niv_auth_insuff";

    public static final String ACTION_GENERIC_DELETE_DATA = "SUPPR_DONNEES_MEM";

    public static final String ACTION_GENERIC_DELETE_LOCALES_KEY = "SUPPR_CLES_LOCALES";

    public static final String ACTION_GENERIC_DELETE_KEY = "SUPPR_CLES";

    public static final String ACTION_GENERIC_DELETE_SESSION_KEY = "SUPPR_CLE_SESSION";

    public static final String ACTION_GENERIC_DELETE_TOKEN = "SUPPR_JETON";

    /**
     * Built from ACTION_GENERIC_DELETE_DATA, so its value is SUPPR_DONNEES_MEM_ET_COOKIES.
     */
    public static final String ACTION_GENERIC_DELETE_DATA_AND_COOKIES = SasMobServiceResponse.ACTION_GENERIC_DELETE_DATA + "_ET_COOKIES";

    public static final String ACTION_GENERIC_DELETE_ALL = "SUPPR_TOUT";

    public static final String ACTION_GENERIC_DELETE_DATA_OUT_KEY = "SUPPR_DONNEES_MEM_HORS_CLES";

    public static final String STATUS_OK = "ok";

    public static final String STATUS_NOK = "nok";

    /**
     * Fixed because the class is Serializable; changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Field names match the JSON keys, so renaming one changes the key Jackson binds through the
     * getter and setter.
     */
    private CaracEntity      caract;

    private CommunEntity     commun;

    private ChgtNivauthEntity chgtnivauth;

    public CaracEntity getCaract()
    {
        return caract;
    }

    public void setCaract(CaracEntity caract)
    {
        this.caract = caract;
    }

    public CommunEntity getCommun()
    {
        return commun;
    }

    public void setCommun(CommunEntity commun)
    {
        this.commun = commun;
    }

    public ChgtNivauthEntity getChgtnivauth()
    {
        return chgtnivauth;
    }

    public void setChgtnivauth(ChgtNivauthEntity chgtnivauth)
    {
        this.chgtnivauth = chgtnivauth;
    }

    /**
     * True whenever a chgtnivauth object was set, even an empty one; its contents are not
     * inspected.
     */
    public boolean needAuthent()
    {
        return chgtnivauth != null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies only the three references, so each non-null entity is then swapped
        // for its own clone. Null entities stay null, so a response with no commun still clones
        // without error.
        SasMobServiceResponse servResp = (SasMobServiceResponse) super.clone();
        if (servResp.getCommun() != null)
        {
            servResp.setCommun((CommunEntity) servResp.getCommun().clone());
        }
        if (servResp.getChgtnivauth() != null)
        {
            servResp.setChgtnivauth((ChgtNivauthEntity) servResp.getChgtnivauth().clone());
        }
        if (servResp.getCaract() != null)
        {
            servResp.setCaract((CaracEntity) servResp.getCaract().clone());
        }
        return servResp;

    }
}
