/*
 * Serializable, cloneable bean holding two booleans, a String identifier and two ints, exposed
 * through camel-case getters and setters over snake-case fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile._components;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class CaracEntity implements Serializable, Cloneable {

    private boolean chiffrement;

    private boolean compression;

    private String id_cle;

    private int delai_val;

    private int must_recheck;

    public int getDelaiVal() {
        return delai_val;
    }

    public String getIdCle() {
        return id_cle;
    }

    public int getMustRecheck() {
        return must_recheck;
    }

    public boolean isChiffrement() {
        return chiffrement;
    }

    public boolean isCompression() {
        return compression;
    }

    public void setChiffrement(boolean chiffrement) {
        this.chiffrement = chiffrement;
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    public void setDelaiVal(int delai_val) {
        this.delai_val = delai_val;
    }

    public void setIdCle(String id_cle) {
        this.id_cle = id_cle;
    }

    public void setMustRecheck(int must_recheck) {
        this.must_recheck = must_recheck;
    }

    /**
     * The field-by-field copy from Object.clone is enough: every field is a primitive or an
     * immutable String, so the copy shares no mutable state with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
