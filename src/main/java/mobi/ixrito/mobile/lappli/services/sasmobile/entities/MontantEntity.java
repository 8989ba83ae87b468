/*
 * Adds a currency code and a label to the fixed-point quantity. It turns the code into a display
 * symbol, formats signed amounts and adds two amounts of the same currency into a new instance.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.entities;

import java.math.BigDecimal;
import java.math.RoundingMode;

import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;

public class MontantEntity extends QuantityEntity {

    private String devise;

    private String label;

    public MontantEntity() {}

    public MontantEntity(final String pDevise, final Long pValeur, final int pPosDecimale, final String pLabel) {
        super(pValeur, pPosDecimale);
        this.devise = pDevise;
        this.label = pLabel;
    }

    /**
     * Maps null to a single space, "EUR" to "€" and "USD" to "$", and returns any other code
     * unchanged.
     */
    public String getCurrencyAcronym() {
        if (this.devise == null) {
            return " ";
        } else if (this.devise.equals("EUR")) {
            return "€";
        } else if (this.devise.equals("USD")) {
            return "$";
        } else {
            return this.devise;
        }
    }

    public String getLabel() {
        return this.label;
    }

    public void setDevise(final String pDevise) {
        this.devise = pDevise;
    }

    public void setLabel(final String pLabel) {
        this.label = pLabel;
    }

    /**
     * Divides the mantissa by ten to the number of decimals, so 1550 with 2 decimals gives 15.5.
     */
    public double toDoubleValue() {
        return this.valeur / Math.pow(10, this.posDecimale);
    }

    public String toStringValue() {
        return ConversionHelper.convertDoubleToStringDecimal(this.toDoubleValue(), this.posDecimale);
    }

    /**
     * Adds " - " only for negative values and nothing for zero or positive ones. The sign is
     * needed because toString prints the absolute value.
     */
    public String toNegativeSignedString() {
        String sign = "";
        if (this.valeur != 0) {
            sign = this.valeur < 0?" - ":"";
        }

        return sign + this.toString();
    }

    @Override
    public String toString() {
        return super.toString() + " " + this.getCurrencyAcronym();
    }

    /**
     * Same as toNegativeSignedString, but positive values get " + ".
     */
    public String toSignedString() {
        String sign = "";
        if (this.valeur != 0) {
            sign = this.valeur < 0?" - ":" + ";
        }

        return sign + this.toString();
    }

    /**
     * A null argument returns this same instance. Currencies are compared by their symbols,
     * ignoring case, so two null codes still match. The result keeps this amount's code and label.
     */
    public MontantEntity plus(final MontantEntity value) {
        if (value == null) {
            return this;
        }

        if (!this.getCurrencyAcronym().equalsIgnoreCase(value.getCurrencyAcronym())) {
            throw new RuntimeException(String.format("Can only add amounts with same currency (%s <> %s)", this.devise, value.devise));
        }

        MontantEntity res;

        // Same quantity -> calculated by adding the mantissa
        if (this.posDecimale == value.posDecimale) {
            res = new MontantEntity(this.devise, this.valeur + value.valeur, this.posDecimale, this.label);
        }
        // Different quantity -> calculated in a new quantity
        else {
            // The result takes the finer precision. For example, 125 at 1 decimal (12.5) plus 1001
            // at 2 decimals (10.01) gives 22.51, which rounds HALF_UP to the mantissa 2251 at 2
            // decimals.
            int precision = Math.max(this.posDecimale, value.posDecimale);
            BigDecimal sum = new BigDecimal(this.toDoubleValue() + value.toDoubleValue());
            // Mantissa of the sum expressed with the greatest precision
            long mantissa = sum.movePointRight(precision).setScale(0, RoundingMode.HALF_UP).longValue();

            res = new MontantEntity(this.devise, mantissa, precision, this.label);
        }

        return res;
    }
}
