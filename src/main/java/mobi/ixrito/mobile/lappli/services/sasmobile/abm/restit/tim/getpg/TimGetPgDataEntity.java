/*
 * Maps a JSON body listing prestations, each carrying an identifier, a reference timestamp and its
 * upcoming operations. Jackson builds SGAllowance objects from the prestations array, and
 * FuturOperation objects from each prestation's operationsavenir array. The classes are read-only
 * after deserialization, since they expose getters only.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpg;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

public class TimGetPgDataEntity {

    @JsonProperty("prestations")
    private List<SGAllowance> mServices;

    public List<SGAllowance> getServices() {
        return mServices;
    }

    /**
     * One prestation entry; its operations list is the nested operationsavenir array, and it is
     * null when that key is absent from the JSON.
     */
    public final static class SGAllowance {

        @JsonProperty("prestation")
        private String mAllowanceId;

        /**
         * Kept as the raw string from timestampreference, with no date parsing, unlike the Date
         * fields of FuturOperation.
         */
        @JsonProperty("timestampreference")
        private String mTimeStamp;

        @JsonProperty("operationsavenir")
        private List<FuturOperation> mOperations;

        public String getAllowanceId() {
            return mAllowanceId;
        }

        public List<FuturOperation> getOperations() {
            return mOperations;
        }

        public String getTimeStamp() {
            return mTimeStamp;
        }
    }

    /**
     * One upcoming operation: a posting date, a main label, up to three complementary labels, an
     * operation code and an amount.
     */
    public final static class FuturOperation {
        /**
         * No JsonFormat pattern is set here, so the value is parsed by the mapper's default Date
         * handling, which accepts a numeric epoch-milliseconds value.
         */
        @JsonProperty("datecomptabilisation")
        private Date mDateSum;

        @JsonProperty("libelleprincipaloperation")
        private String mMainOperationLabel;

        /**
         * The three complementary labels map to separate keys, numbered 1 to 3; any of them stays
         * null when its key is missing.
         */
        @JsonProperty("libellecomplementaire1")
        private String mAdditionalLabel1;

        @JsonProperty("libellecomplementaire2")
        private String mAdditionalLabel2;

        @JsonProperty("libellecomplementaire3")
        private String mAdditionalLabel3;

        @JsonProperty("codeoperation")
        private String mOperationCode;

        /**
         * Amount deserialized as a nested MontantEntity object under the montant key.
         */
        @JsonProperty("montant")
        private MontantEntity mAmount;

        public String getAdditionalLabel1() {
            return mAdditionalLabel1;
        }

        public String getAdditionalLabel2() {
            return mAdditionalLabel2;
        }

        public String getAdditionalLabel3() {
            return mAdditionalLabel3;
        }

        public MontantEntity getAmount() {
            return mAmount;
        }

        public Date getDateSum() {
            return mDateSum;
        }

        public String getMainOperationLabel() {
            return mMainOperationLabel;
        }

        public String getOperationCode() {
            return mOperationCode;
        }
    }
}
