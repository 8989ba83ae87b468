/*
 * Maps a cumulative-operations JSON body: a total amount, an operation count, a list of
 * outstanding items identified by technical prestation id, and two boolean flags. Instances are
 * filled by Jackson and then only read.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpgcumul;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class TimGetPgCumulDataEntity {

    @JsonProperty("cumul")
    private MontantEntity mAccumulation;

    /**
     * A primitive int, so a missing nboperations key leaves it at 0 instead of null.
     */
    @JsonProperty("nboperations")
    private int mOperationNumber;

    @JsonProperty("listeencours")
    private List<OutStanding> mOutStandingList;

    @JsonProperty("tenircomptedudar")
    private boolean mIsNewPG;

    @JsonProperty("operationsaudar")
    private boolean mISOperationDAR;

    public MontantEntity getAccumulation() {
        return mAccumulation;
    }

    public int getOperationNumber() {
        return mOperationNumber;
    }

    public List<OutStanding> getOutStandingList() {
        return mOutStandingList;
    }

    /**
     * Returns the negation of the tenircomptedudar flag, so JSON true gives false and a missing
     * key, which leaves the field false, gives true.
     */
    public boolean isNewPG() {
        return !mIsNewPG;
    }

    public boolean isOperationDAR() {
        return mISOperationDAR;
    }

    public final static class OutStanding {

        @JsonProperty("idPrestaTech")
        private String mIdService;

        public String getIdService() {
            return mIdService;
        }
    }
}
