/*
 * Pairs a JSON key with a CaracArgTypeEnum type for one argument of a characteristic element; the
 * no-argument constructor leaves both null until the setters fill them.
 */
package mobi.ixrito.mobile.lappli.models.account.charact.config;

public class CharactArg {

    private String mJsonkey;
    private CaracArgTypeEnum mType;

    public CharactArg() {
    }

    public CharactArg(String mJsonkey, CaracArgTypeEnum mType) {
        this.mJsonkey = mJsonkey;
        this.mType = mType;
    }

    public String getJsonkey() {
        return mJsonkey;
    }

    public void setJsonkey(String key) {
        this.mJsonkey = key;
    }

    public CaracArgTypeEnum getType() {
        return mType;
    }

    public void setType(CaracArgTypeEnum type) {
        this.mType = type;
    }

    public enum CaracArgTypeEnum {
        STRING,
        DATE,
        MONTANT,
        TAUX,
        TAUX_TRANCHES,
        MONTANT_TRANCHES,
        CPX_JSON_PERIOD,
        CPX_JSON_AMOUNT
    }
}
