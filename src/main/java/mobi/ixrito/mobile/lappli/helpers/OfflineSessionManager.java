package mobi.ixrito.mobile.lappli.helpers;

import java.util.Calendar;
import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBSectionFiltersHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.EventBusAuthentication;
import mobi.ixrito.mobile.lappli.message.eventbus.authentication.MessageUnValidOfflineSession;

public final class OfflineSessionManager {

    private static final String OFFLINE_SESSION_LOG_TAG = "Offline session";

    // Durée de la session offline
    private static final int BASE_SESSION_TIME_MINUTES = 1;

    // Durée d'une tentative réussie d'utilisation en offline
    private static final int BASE_SESSION_TIME_ADDITION_MINUTES = 10;

    // Durée maximale d'un login
    private static final int MAX_SESSION_TIME_HOUR = 24;

    // Date à laquelle la session offline est invalidée
    private static Date sOfflineSessionValidationDate = null;

    // Date à laquelle la session offline a été créée (à l'origine à chaque appel à initOfflineSession)
    private static Date sOfflineSessionCreationDate = null;

    // Date à laquelle la session offline doit être invalidée quoi qu'il arrive (quelle que soit sa date d'invalidation)
    private static Date sOfflineSessionMaxDate = null;


    private OfflineSessionManager() {
    }

    public static void initOfflineSession() {
        Calendar cal = Calendar.getInstance();
        Calendar cal24 = Calendar.getInstance();


        // Initialisation de la date de création de session
        sOfflineSessionCreationDate = cal.getTime();

        // Initialisation de la date d'invalidation de session
        cal.add(Calendar.MINUTE, BASE_SESSION_TIME_MINUTES);
        sOfflineSessionValidationDate = cal.getTime();

        // Initialisation de la date maximale de session à 24 heures après la création de cette dernière
        // Pour "forcer" le login une fois par jour
        cal24.add(Calendar.HOUR, MAX_SESSION_TIME_HOUR);
        sOfflineSessionMaxDate = cal24.getTime();

        LogHelper.logInfo(OFFLINE_SESSION_LOG_TAG, "The offline session has been initialized to " + DateHelper.parseDateToString(sOfflineSessionValidationDate, "dd/MM/yyyy - HH:mm:ss.SSS"));
    }


    public static void updateOfflineSession() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, BASE_SESSION_TIME_ADDITION_MINUTES);

        Date possiblyNewSessionDate = cal.getTime();
        Date now = new Date();

        if (sOfflineSessionValidationDate == null || sOfflineSessionCreationDate == null || sOfflineSessionMaxDate == null) {
            // Pas de session offline initialisée : rien à faire
        }
        else if (now.after(sOfflineSessionMaxDate) || now.after(sOfflineSessionValidationDate)){
            LogHelper.logInfo(OFFLINE_SESSION_LOG_TAG, "The offline session is invalid");
            invalidateSession();
        }
        else {
            // La nouvelle date d'invalidation ne peut pas dépasser la date maximale de session
            if (possiblyNewSessionDate.after(sOfflineSessionMaxDate)) {
                // C'est le cas de le session absolue maximale
                sOfflineSessionValidationDate = sOfflineSessionMaxDate;
            }
            else {
                // Dans les autres cas
                sOfflineSessionValidationDate = possiblyNewSessionDate;
            }

            LogHelper.logInfo(OFFLINE_SESSION_LOG_TAG, "The offline session has been updated to " + DateHelper.parseDateToString(sOfflineSessionValidationDate, "dd/MM/yyyy - HH:mm:ss.SSS"));
        }
    }

    public static void invalidateSession() {
        sOfflineSessionMaxDate = null;
        sOfflineSessionValidationDate = null;
        sOfflineSessionCreationDate = null;

        UserInfoHelper.setAuthenticatedPossiblyLvl2(false);
        UserInfoHelper.removeCookies();
        UserInfoHelper.removeJ14Keys();
        UserInfoHelper.removeJ60Keys();
        UserInfoHelper.removeSIKey();
        UserInfoHelper.removeSIData();
        EventBusAuthentication.getInstance().post(new MessageUnValidOfflineSession());
        DBSectionFiltersHelper.setAllInformativeSectionFilterToNotShown();
    }
}
