package mobi.ixrito.mobile.lappli.helpers;

import android.content.Context;

import com.at.ATParams;
import com.at.ATTag;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.SGEnvironment;
import mobi.ixrito.mobile.lappli._components.Constants;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;

/**
 * <p>
 * This helper contains utils method for Analytic data which is a(xiti) api.
 * </p>
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public abstract class StatisticHelper {

	private static final String LOG_TAG = StatisticHelper.class.getSimpleName();

	public static void storeUserIdStat(String idStat) {
		// Same preferences file and key as getUserIdStat; both must stay identical or the visitor
		// id is never read back.
		SharedPreferencesHelper.putString("sgmobile_prefs_name_0", "sgmobile_prefs_name_0_5", idStat);
	}

    /**
     * Gets useridstat
     * @return string
     */
	private static String getUserIdStat() {
		return SharedPreferencesHelper.getString("sgmobile_prefs_name_0", "sgmobile_prefs_name_0_5", null);
	}

	// ATTag instance
	private static ATTag atTag;

    private static final String STATS_CONF_SUBDOMAIN = "logs128";

    /**
     * Inits atTag
     *
     * @param context context know the device type and then params the site id for smartphone or
     *                tablet
     */
	@SuppressWarnings("PMD.NPathComplexity")
	public static void initATTag(Context context) {
        // The tag is created once per process. Later calls keep the first site id and debug
        // setting, and a null context is only logged.
        if (context != null) {

			// test si ATTag est déjà initialisé
			if (atTag == null) {

				String siteId = "PHONE_SITE_ID";

				// detecte si affichage tablette
				if (context.getResources().getBoolean(R.bool.supportLandscape)) {
					LogHelper.logInfo(LOG_TAG, "initATTag for tablet");
                    siteId = "TABLET_SITE_ID";
				} else {
					LogHelper.logInfo(LOG_TAG, "initATTag for phone ");
				}

                atTag = ATTag.init(context, STATS_CONF_SUBDOMAIN, siteId);

				// Debug mode is on in every environment except production. HTTPS is always on.
				if (!Constants.ENV.equals(SGEnvironment.PROD)) {
					// on passe xiti en mode DEBUG
					atTag.setModeDebug(true);
				} else {
					atTag.setModeDebug(false);
				}
				atTag.setModeHttps(true);

			}

        } else {
			LogHelper.logInfo(LOG_TAG, "initATTag error :  context is null ");
        }
    }

    /**
     * Create the error for ATInternet with Concatenate a tag name with : err_tech::
     *
     * @param tagname tag name
     * @return Concatenate a tag name with : err_tech::
     */
	public static String createErrTechTag(String tagname) {
        return "err_tech::" + tagname;
    }

    /**
     * Create the error for ATInternet with Concatenate a tag name with : timeout::
     *
     * @param tagname tag name
     * @return Concatenate a pageTag with : timeout::
     */
	public static String createTimeoutErrorTag(String tagname) {
        return "timeout::" + tagname;
    }

    /**
     * Converts the tag to correct
     *
     * @param pageTag pagetag
     * @return Formated pageTag
     */
	public static String getFormattedTag(String pageTag) {
		// Null gives "". Otherwise accents are removed, the text is lowercased, spaces and
		// apostrophes become "_", and only one trailing "_" is dropped. "Mes Comptes " gives
		// "mes_comptes", but "a  " gives "a_".
		String tag = "";

		if (pageTag != null) {
			// enleve les accents
			tag = ConversionHelper.removeAccent(pageTag).toLowerCase();
			// remplace les espaces par des _
			tag = tag.replace(" ", "_");
            // rm l'apostrophe dans un pagetag
            tag = tag.replace("'", "_");
            // enleve le '_' de fin du tag si il ya
			if (tag.endsWith("_")) {
				tag = tag.subSequence(0, tag.length() - 1).toString();
			}

		}

		return tag;
	}

    /**
     * Generates pagetag
     *
     * @param level2   level2
     * @param pageName pagename
     */
	public static void generatePageTag(int level2, String pageName) {
        // Sends nothing, only logging, until initATTag has run or when level2 is negative. Zero is
        // accepted.
        if (atTag != null) {
            if (level2 > -1) {
                LogHelper.logInfo(LOG_TAG, "generatePageTag : " + level2 + " - " + pageName);

				ATParams atp = new ATParams();
                atp.setPage(pageName);
                atp.setLevel2(Integer.toString(level2));

				// The visitor is identified only after storeUserIdStat has stored an id.
				if (getUserIdStat() != null) {
					atp.setVisitorIdentified(false, getUserIdStat(), Integer.toString(level2));
				}

				atp.xt_sendTag();

			} else {
				LogHelper.logInfo(LOG_TAG, "generatePageTag error : level2 not set");
			}
		} else {
			LogHelper.logInfo(LOG_TAG, "generatePageTag error : ATTag not ititialized");
        }
    }

    /**
     * Generatespagetag
     *
     * @param level2     level2
     * @param tag1       tag1
     * @param tag2       tag2
     */
	public static void generatePageTag(int level2, String tag1, String tag2) {
		// "a" and "b" give the page "a::b". A null part becomes the text "null".
		generatePageTag(level2, tag1 + "::" + tag2);
    }

    /**
     * Generatesclickactiontag
     *
     * @param level2   level2
     * @param pageName pagetag
     */
	public static void generateClickActionTag(int level2, String pageName) {
        // Same guards as generatePageTag: needs initATTag and a non-negative level2.
        if (atTag != null) {
            if (level2 > -1) {
                LogHelper.logInfo(LOG_TAG, "generateClickActionTag : " + level2 + " - " + pageName);

				ATParams atp = new ATParams();
                atp.setLevel2(Integer.toString(level2));

				atp.xt_click(Integer.toString(level2), pageName, ATParams.clicType.action);

                if (getUserIdStat() != null) {
					atp.setVisitorIdentified(false, getUserIdStat(), Integer.toString(level2));
				}

				atp.xt_sendTag();

			} else {
				LogHelper.logInfo(LOG_TAG, "generateClickActionTag error : level2 not set");
			}
		} else {
			LogHelper.logInfo(LOG_TAG, "generateClickActionTag error : ATTag not ititialized");
        }
    }
}
