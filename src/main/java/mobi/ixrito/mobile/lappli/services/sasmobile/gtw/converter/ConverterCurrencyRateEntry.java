package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.converter;

import java.io.Serializable;

/**
 * One rate of the currency rates answer: one unit of the "from" currency is worth "rate" units
 * of the "to" currency. Two entries are equal when they convert between the same two currencies,
 * whatever their rates (DBConverterHelper looks rates up with such probes).
 */
public class ConverterCurrencyRateEntry implements Serializable {

    private double rate;

    private String from;

    private String to;

    ConverterCurrencyRateEntry() {
    }

    public ConverterCurrencyRateEntry(double rate, String from, String to) {
        this.rate = rate;
        this.from = from;
        this.to = to;
    }

    public double getRate() {
        return rate;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConverterCurrencyRateEntry))
            return false;
        ConverterCurrencyRateEntry other = (ConverterCurrencyRateEntry) o;
        return from != null && from.equals(other.from) && to != null && to.equals(other.to);
    }

    @Override
    public int hashCode() {
        return (from + "/" + to).hashCode();
    }
}
