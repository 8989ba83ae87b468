package mobi.ixrito.mobile.lappli.helpers;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * Helper holding the urls and links used by the application
 */
public final class UrlHelper {

    // *****************
    // ** CONSTANTS **
    // *****************
    // ** DIRECTORIES **

    /** Help and assistance page */
    public static final String HELP_AND_ASSISTANCE_PAGE = "aide.html";
    /** About page */
    public static final String ABOUT_PAGE = "a_propos.html";

    /** Link to help and assistance page */
    public static final String HELP_AND_ASSISTANCE_URL = SGContext.getContext().getString(R.string.env_help_url);
    /** Link page to open account */
    public static final String SG_OPEN_ACCOUNT_URL = "https://m.retail-bank.example/pri/static/sbm/ouvrir-un-compte-bancaire.html";
    /** Link page to Transfer PEL */
    public static final String TRANSFER_PEL_LINK = "https://static.retail-bank.example/pri/statiques_partenaires/themes/defaut/studio_webviews/appli_r3_mobile/catalogue/pel.html";
    /** Link page to sg and you */
    public static final String SG_AND_YOU_LINK = "http://community.retail-bank.example";
    /** Link page to paylib merchant */
    public static final String PAYLIB_MERCHANT_URL = "http://www.paylib.fr/liste.html#sg";

    // ** PLAY STORE PAGES **

    /** Play store link */
    public static final String PLAY_STORE_LINK = "market://details?id=mobi.ixrito.mobile.lappli";
    /** Play store url for Google Play Service */
    public static final String GCM_PLAY_STORE_LINK = "market://details?id=com.google.android.gms";
    /** Play store url for Google Play Service */
    public static final String GCM_WEB_APP_LINK = "https://play.google.com/store/apps/details?id=com.google.android.gms";


    // ** Weburl SG **

    /** Weburl SG */
    public static final String SG_WEBSITE_URL = "http://m.retail-bank.example";


    /**
     * Enumeration of allowed anchors in general help pages
     */
    public enum HelpAndAssistanceAnchorEnum {
        /**
         * Each value is appended after '#' to the help page URL, so it has to match an anchor id
         * in that page.
         */
        AUTHENT("authentification"),
        ACCOUNT_SYNTHESIS("comptes_synthese"),
        ACCOUNT_DETAIL("comptes_details"),
        ACCOUNT_CHARACTS("caracteristiques"),
        RIB("rib"),
        LEVIES_HOME("prelevements_accueil"),
        LEVIES_OPERATIONS("prelevements_operations"),
        LEVIES_OPERATION_DETAIL("prelevements_detail_operation"),
        LEVIES_CREDITORS("prelevements_creanciers"),
        LEVIES_CREDITOR_DETAIL("prelevements_detail_creancier"),
        LEVIES_WARRANT_DETAIL("prelevements_detail_mandat"),
        LEVIES_PROTEST("prelevements_contestations"),
        TRANSFERS_PON("virements_ponctuels"),
        TRANSFERS_PER("virements_permanents"),
        TRANSFERS_PEL("virements_sur_pel"),
        TRANSFERS_P2P("virements_transfert_par_sms"),
        TRANSFERS_HISTORY("virements_historique"),
        GDB_REPORTS("budget_rapports"),
        GDB_OPERATIONS("budget_operations"),
        GDB_TRESHOLDS("budget_seuils"),
        SECURITY_PASS("pass_securite"),
        MAILBOX_INBOX("messagerie_reception"),
        STOCK_TITLE_ACCOUNT("bourse_comptes_titres"),
        STOCK_INDEXES("bourse_indices"),
        STOCK_PALMARES("bourse_palmares"),
        STOCK_VALUE_DETAIL("bourse_detail_valeur"),
        STOCK_MY_LISTS("bourse_mes_listes"),
        SECRET_CODE("code_secret"),
        TIMELINE("timeline"),
        INSURANCE("assurances");

        private String mAnchor;

        private HelpAndAssistanceAnchorEnum(final String pAnchor) {
            mAnchor = pAnchor;
        }

        public String getAnchor() {
            return mAnchor;
        }
    }

    /**
     * Method to retrieve help and assistance url for a given anchor
     * @param pAnchor the anchor of the help page
     * @return the complete help page url with the anchor
     */
    public static String getHelpAndAssistanceCompleteUrlForGivenAnchor(final HelpAndAssistanceAnchorEnum pAnchor) {
        // Example: RIB gives the env_help_url string followed by "aide.html#rib". No separator is
        // added, so env_help_url must end with one. pAnchor must not be null.
        // HELP_AND_ASSISTANCE_URL is read when the class is first loaded, so SGContext must
        // already hold a context by then.
        return HELP_AND_ASSISTANCE_URL + HELP_AND_ASSISTANCE_PAGE + "#" + pAnchor.getAnchor();
    }

    /**
     * private constructor to enforce it never to be instanciated
     */
    private UrlHelper() {}
}
