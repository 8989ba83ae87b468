/*
 * Maps a "services" JSON object onto one String field per key, using the key constants as Jackson
 * property names, plus a list of campaign entries. Callers read each URL through its getter, or
 * find a campaign URL by its params value with getCampaignFromKey. Messaging depends on two keys
 * read together, a flag and a URL, which isWebviewMessagerie combines. No setters are declared, so
 * Jackson fills the fields directly, and any key missing from the JSON leaves its field null.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SbmUrlsServicesEntity {

    /**
     * Each constant is the exact JSON property name for one field below. Jackson matches names
     * case-sensitively by default, so mixed-case keys such as "BWD_rubrique" and "GBE" must keep
     * their capitals.
     */
    private static final String KYC_URL_KEY = "kyc";
    private static final String TRANSFER_INPUT_URL_KEY = "vu-saisie";
    private static final String FIDUCEO_URL_KEY = "acx-index";
    private static final String TRANSFER_URL_KEY = "vu-suivi";
    private static final String ADVISOR_URL_KEY = "conseillers";
    private static final String SHOP_URL_KEY = "boutique";
    private static final String ADVANTAGE_URLKEY = "avantages";
    private static final String STICKY_URL_KEY = "interact";
    private static final String REVIVE_URL_KEY = "revive";
    private static final String SMS_TRANSFER_FOLLOWUP_KEY = "suivisms";
    private static final String PERSONAL_DATA_URL_KEY = "donneesperso";
    private static final String REQUESTS_URL_KEY = "mesdemandes";
    private static final String MY_DOCUMENTS_URL_KEY = "mesdocuments";
    private static final String INTERNATIONAL_URLKEY = "viacquisition";
    private static final String INTERNATIONAL_TRANSFER_HISTORY_URLKEY = "visuivi";
    private static final String INSURANCE_URLKEY = "assu";
    private static final String EDD_FIRST_ACCESS_KEY = "eddpremieracces";
    private static final String EDD_HOME_KEY = "eddaccueil";
    private static final String EDD_PARAMETERS_KEY = "eddparam";
    private static final String STOCK_SECTION_URLKEY = "BWD_rubrique";
    private static final String LEVIES_URL_KEY = "prelevements";
    private static final String FIL_ALERTES_PARAMETRAGE_URLKEY = "filalertesparametrage";
    private static final String ALERT_LINE_KEY = "filalertes";
    private static final String FIL_ALERTES_DETAIL_KEY = "filalertesdetail";
    private static final String PSC_KEY = "psc";
    private static final String TEST_URLKEY = "test";
    private static final String JALVALIX_KEY = "protectionmobile";
    private static final String MESSAGERIE = "messagerie";
    private static final String MESSAGERIE_URL = "messagerie-accueil";
    /**
     * isWebviewMessagerie compares this ignoring case, so a lower-case "o" also counts as on.
     */
    private static final String MESSAGERIE_FLAG_ON = "O";
    private static final String LOANS_URLKEY = "espace_pret";
    private static final String MANAGE_BENEFICIARIES_KEY = "GBE";
    private static final String ADD_RECIPIENT_URL_KEY = "tiers";
    private static final String WEALTH_AGGREGATION_URL_KEY = "wealthaggregation";
    private static final String SECRET_CODE_REALLOCATION_URL_KEY = "reattribcode";

    /**
     * Every String field stays null when its key is absent from the services object, and its
     * getter returns that null unchanged.
     */
    @JsonProperty(KYC_URL_KEY)
    private String kycUrl;

    @JsonProperty(ALERT_LINE_KEY)
    private String alertLine;

    @JsonProperty(TRANSFER_INPUT_URL_KEY)
    private String transferInputUrl;

    @JsonProperty(FIDUCEO_URL_KEY)
    private String fiduceoUrl;

    @JsonProperty(REVIVE_URL_KEY)
    private String reviveUrl;

    /**
     * Null when the "campaigns" key is absent. getCampaignFromKey searches the entries in array
     * order.
     */
    @JsonProperty("campaigns")
    private List<SbmUrlCampaignsEntity> campaigns;

    @JsonProperty(TRANSFER_URL_KEY)
    private String transferUrl;

    @JsonProperty(ADVISOR_URL_KEY)
    private String advisorUrl;

    @JsonProperty(SHOP_URL_KEY)
    private String shopUrl;

    @JsonProperty(ADVANTAGE_URLKEY)
    private String advantageURL;

    @JsonProperty(STICKY_URL_KEY)
    private String stickyUrl;

    @JsonProperty(SMS_TRANSFER_FOLLOWUP_KEY)
    private String smsTransferFollowup;

    @JsonProperty(PERSONAL_DATA_URL_KEY)
    private String personalDataUrl;

    @JsonProperty(REQUESTS_URL_KEY)
    private String requestsUrl;

    @JsonProperty(MY_DOCUMENTS_URL_KEY)
    private String myDocumentsUrl;

    @JsonProperty(INTERNATIONAL_URLKEY)
    private String internationalURL;

    @JsonProperty(INTERNATIONAL_TRANSFER_HISTORY_URLKEY)
    private String internationalTransferHistoryURL;

    @JsonProperty(INSURANCE_URLKEY)
    private String insuranceURL;

    @JsonProperty(EDD_FIRST_ACCESS_KEY)
    private String eddFirstAccess;

    @JsonProperty(EDD_HOME_KEY)
    private String eddHome;

    @JsonProperty(EDD_PARAMETERS_KEY)
    private String eddParameters;

    @JsonProperty(STOCK_SECTION_URLKEY)
    private String stockSectionURL;

    @JsonProperty(LEVIES_URL_KEY)
    private String leviesUrl;

    @JsonProperty(FIL_ALERTES_PARAMETRAGE_URLKEY)
    private String filAlertesParametrageURL;

    @JsonProperty(FIL_ALERTES_DETAIL_KEY)
    private String filAlertesDetail;

    @JsonProperty(PSC_KEY)
    private String psc;

    @JsonProperty(TEST_URLKEY)
    private String testURL;

    @JsonProperty(JALVALIX_KEY)
    private String jalvalix;

    /**
     * Flag string that isWebviewMessagerie checks against MESSAGERIE_FLAG_ON.
     */
    @JsonProperty(MESSAGERIE)
    private String messagerie;

    /**
     * Must be non-null as well as the flag being on for isWebviewMessagerie to return true.
     */
    @JsonProperty(MESSAGERIE_URL)
    private String messagerieUrl;

    @JsonProperty(LOANS_URLKEY)
    private String loansURL;

    @JsonProperty(MANAGE_BENEFICIARIES_KEY)
    private String manageBeneficiaries;

    @JsonProperty(ADD_RECIPIENT_URL_KEY)
    private String addRecipientUrl;

    @JsonProperty(WEALTH_AGGREGATION_URL_KEY)
    private String wealthAggregationUrl;

    @JsonProperty(SECRET_CODE_REALLOCATION_URL_KEY)
    private String secretCodeReallocationURL;

    /**
     * Jackson needs this no-argument constructor to create the instance before it sets the fields.
     */
    public SbmUrlsServicesEntity() {
    }

    /**
     * Scans the campaigns in order and returns the url of the first one whose params equals key
     * exactly. Returns null when the list is null or empty, when nothing matches, or when the
     * matching entry's url is null. Example: with entries params "a" to "u1", then params "a" to
     * "u2", key "a" gives "u1" and key "b" gives null. key must be non-null whenever the list has
     * entries, because equals is called on it.
     */
    public String getCampaignFromKey(String key) {
        String url = null;

        if (campaigns != null && !campaigns.isEmpty()) {
            for (SbmUrlCampaignsEntity campaignsEntity : campaigns) {
                // key is the receiver, so a campaign whose params is null just fails to match.
                if (key.equals(campaignsEntity.getParam())) {
                    url = campaignsEntity.getUrl();
                    // Stops at the first match, so later entries with the same params are never
                    // read.
                    break;
                }
            }
        }
        return url;
    }

    public String getAddRecipientUrl() {
        return addRecipientUrl;
    }

    public String getAdvantageURL() {
        return advantageURL;
    }

    public String getAdvisorUrl() {
        return advisorUrl;
    }

    public String getAlertLine() {
        return alertLine;
    }

    public String getEddFirstAccessURL() {
        return eddFirstAccess;
    }

    public String getEddHomeURL() {
        return eddHome;
    }

    public String getEddParametersURL() {
        return eddParameters;
    }

    public String getFiduceoUrl() {
        return fiduceoUrl;
    }

    public String getFilAlertesDetail() {
        return filAlertesDetail;
    }

    public String getFilAlertesParametrageURL() {
        return filAlertesParametrageURL;
    }

    public String getInsuranceURL() {
        return insuranceURL;
    }

    public String getInternationalTransferHistoryURL() {
        return internationalTransferHistoryURL;
    }

    public String getInternationalURL() {
        return internationalURL;
    }

    public String getKycUrl() {
        return kycUrl;
    }

    public String getLeviesUrl() {
        return leviesUrl;
    }

    public String getLoansURL() {
        return loansURL;
    }

    public String getManageBeneficiaries() {
        return manageBeneficiaries;
    }

    public String getMessagerie() {
        return messagerie;
    }

    public String getMessagerieUrl() {
        return messagerieUrl;
    }

    public String getMyDocumentsUrl() {
        return myDocumentsUrl;
    }

    public String getPersonalDataUrl() {
        return personalDataUrl;
    }

    public String getJalvalix() {
        return jalvalix;
    }

    public String getPsc() {
        return psc;
    }

    public String getRequestsUrl() {
        return requestsUrl;
    }

    public String getReviveUrl() {
        return reviveUrl;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getSmsTransferFollowup() {
        return smsTransferFollowup;
    }

    public String getStickyUrl() {
        return stickyUrl;
    }

    public String getStockSectionURL() {
        return stockSectionURL;
    }

    public String getTestURL() {
        return testURL;
    }

    public String getTransferInputUrl() {
        return transferInputUrl;
    }

    public String getTransferUrl() {
        return transferUrl;
    }

    public String getWealthAggregationUrl() {
        return wealthAggregationUrl;
    }

    /**
     * Both conditions must hold. Example: messagerie "o" with a non-null messagerieUrl gives true.
     * "O" with a null URL gives false. A null or absent messagerie gives false, because
     * equalsIgnoreCase returns false for null.
     */
    public boolean isWebviewMessagerie() {
        return MESSAGERIE_FLAG_ON.equalsIgnoreCase(this.getMessagerie()) && this.getMessagerieUrl() != null;
    }

    public String getSecretCodeReallocationURL() {
        return secretCodeReallocationURL;
    }
}
