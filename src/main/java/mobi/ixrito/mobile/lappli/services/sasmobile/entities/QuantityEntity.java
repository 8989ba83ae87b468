/*
 * Stores a decimal quantity as a Long mantissa with a count of decimal places, so the value is
 * valeur / 10^posDecimale.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.entities;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class QuantityEntity extends AbstractEntity implements Serializable {

    protected Long valeur;
    protected int posDecimale;

    public QuantityEntity() {
    }

    public QuantityEntity(final Long pValeur, final int pPosDecimale) {
        this.valeur = pValeur;
        this.posDecimale = pPosDecimale;
    }

    public int getPosDecimale() {
        return posDecimale;
    }

    public Long getValeur() {
        return valeur;
    }

    public void setPosDecimale(final int pPosDecimale) {
        this.posDecimale = pPosDecimale;
    }

    public void setValeur(final Long pValeur) {
        this.valeur = pValeur;
    }

    /**
     * Formats the absolute value with posDecimale decimals, so -1234 at 2 decimals gives 12.34.
     * The sign is dropped because subclasses add their own.
     */
    @Override
    public String toString() {
        return ConversionHelper.convertDoubleToStringDecimal(Math.abs(this.valeur) / (Math.pow(10, this.posDecimale)), posDecimale);
    }
}
