package mobi.ixrito.mobile.lappli.services.sasmobile.notification.helper;

import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.Date;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction.NotifyRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction.NotifyService;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction.OOBSeaNotifyActionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.notification.services.push.EnrollmentPushService;

/**
 * Cette classe permet la registration au service google GCM et permet de récuperer un identifiant.<br/>
 */
public final class NotificationRegistrationHelper {


    /**
     * Enumération de choix de token push pour les services d'enrollment GTW et OOB.<br/>
     * Utilisé dans la méthode {@link #registerNotification(mobi.ixrito.mobile.lappli.services.sasmobile.notification.helper.NotificationRegistrationHelper.GooglePlayServiceCallback, mobi.ixrito.mobile.lappli.services.sasmobile.notification.helper.NotificationRegistrationHelper.RegistrationType)}
     */
    public enum RegistrationType {
        /**
         * Selectionne uniquement OOB pour la sauvegarde du token push.
         */
        OOB,

        /**
         * Selectionne uniquement GTW pour la sauvegarde du token push.
         */
        GTW,

        /**
         * Selectionne OOB et GTW pour la sauvegarde du token push.
         */
        ALL
    }

    /**
     * GCM - Google Cloud Messaging.
     * Prefix pour les logs/
     */
    private static final String TAG = "GCM - ";

    /**
     * Called only when Play Services reports a user-recoverable error.
     */
    public interface GooglePlayServiceCallback {
        void googlePlayServiceHaveToBeUpdated();
    }

    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    /**
     * Constructeur privé.
     */
    private NotificationRegistrationHelper() {
    }


    /**
     * Permet d'effectuer une inscription asynchrone auprès du server Google (GCM) afin d'obtenir <br/>
     * un token pour les push notification. <strong>Ce token sera envoyé aux services d'enrollments<br/>
     * GTW et/ou OOB.<br/>
     * </strong>
     *
     * @param aListener       callback spécialisé pour la mise a jour de GooglePlayService ou <strong>(@code null)</strong>.
     * @param aRegistrationType flag afin de determiner les services qui seront utilisés. (OOB/GTW/ALL)
     */
    public static void registerNotification(GooglePlayServiceCallback aListener, RegistrationType aRegistrationType) {

        LogHelper.logInfo("GCM registration - Launch notification registration");
        try {
            // Check device for Play Services APK. If check succeeds, proceed with GCM registration.
            if (checkPlayServices(aListener)) {
                // An empty string means a fresh GCM registration is needed: no stored id, a
                // changed app version, or a stored id that is 7 or more days old.
                String regId = getRegistrationId();

                if (regId.length() == 0) {
                    LogHelper.logInfo(TAG + "GCM registration never DONE - regId not found in local. Launch the GCM registration to retrieve it");
                    // Init en sauvegarde en local que la registration push auprès des services de notification OOB et GTW n'a jamais été faite.
                    setOOBTokenPush(false);
                    setGTWTokenPush(false);
                    registerInBackground(aRegistrationType);
                } else {
                    LogHelper.logInfo(TAG + "GCM registration already DONE - regID found in local. Check if it's already pushed on GTW or OOB server \n" +
                            "TokenPush = " + regId);
                    // Si le token push est déjà enregistré et qu'il a déjà été envoyé aux services de notification, on ne renvoit rien.
                    // Sinon on l'envoi aux services.
                    if (!isOOBTokenStored()) {
                        launchOOBRegistration(regId);
                    }
                    if (!isGTWTokenStored()) {
                        launchGTWRegistration();
                    }
                }
            } else {
                LogHelper.logWarning(TAG + "No valid Google Play Services APK found.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // ####################################################################
    // ## Private methods
    // ####################################################################

    /**
     * Cette méthode vérifie que le terminal ne contient pas des erreur de service Google .<br/>
     * Il est important de prevenir l'utilisateur par un message si les service sont à mettre à jour.<br/>
     * Si c'est le cas un callback sera déclenché à savoir {@link GooglePlayServiceCallback}.
     *
     * @return TRUE si la vérification s'est déroulé avec succès.<br/>
     * <strong>Si le google service n'est pas à jour la méthode retournera FALSE.</strong>
     */
    private static boolean checkPlayServices(GooglePlayServiceCallback aListener) {
        // False covers a recoverable error, an unsupported device and an exception alike.
        boolean result = false;
        try {

            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(SGContext.getContext());

            // Le device a déjà téléchargé Google Play Service.
            if (resultCode == ConnectionResult.SUCCESS) {
                result = true;
            } else {
                // Si le Google Play Service doit être mis à jour...
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    // With a null listener a recoverable error is silently reported as false.
                    if (aListener != null) {
                        aListener.googlePlayServiceHaveToBeUpdated();
                    }
                } else {
                    LogHelper.logWarning(TAG + "This device is not supported");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Effectue l'enregistrement auprès des services de notifications (GTW et OOB).<br/>
     * La méthode est appelé si et seulement si le terminal a déjà installé Google play Service A JOUR.
     *
     * @param aRegistrationType flag afin de determiner les services qui seront utilisés. (OOB/GTW/ALL)
     */
    private static void registerInBackground(final RegistrationType aRegistrationType) {

        // GCM register blocks on the network, so it runs off the main thread. onPostExecute then
        // sends the token from the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String regid = null;

                try {
                    // Retrieve registration ID from GCM
                    regid = GoogleCloudMessaging.getInstance(SGContext.getContext()).register(SGContext.getContext().getString(R.string.env_project_id));

                    LogHelper.logInfo(TAG + "NEW or SAME regId retrieved \n" +
                            "TokenPush = " + regid);

                } catch (IOException ex) {
                    // On failure regid stays null, so register stores nothing and the next call
                    // retries the whole registration.
                    LogHelper.logError(TAG + " Error :" + ex.getMessage());
                }

                return regid;
            }

            @Override
            protected void onPostExecute(String regId) {
                register(regId, aRegistrationType);
            }
        }.execute(null, null, null);
    }


    /**
     * Permet d'envoyer le token push aux services d'enrollement notification OOB.</br>
     * <strong>La notification à OOB est faite uniquement si l'utilisateur est déjà enrollé</strong>.
     *
     * @param aRegId token push généré par GCM.
     */
    private static void launchOOBRegistration(String aRegId) {
        // Without OOB enrolment the token is not sent, and no flag is changed here.
        if (OOBSDK.getInstance().getCurrentStatus()) {
            NotifyService notifyService = new NotifyService(null, new NotifyRequestEntity(OOBSeaNotifyActionType.UPDATE_PUSH_ID, aRegId));
            notifyService.commit();
            LogHelper.logInfo(TAG + "Send TokenPush to OOB for push enrolment ");
        } else {
            LogHelper.logInfo(TAG + "Not send OOB TokenPush because of user not enrolled to OOB");
        }
    }

    private static void launchGTWRegistration(){
        EnrollmentPushService enrollmentService = new EnrollmentPushService(null);
        enrollmentService.commit();
        LogHelper.logInfo(TAG + "Send TokenPush to GTW");
    }

    private static void register(String regId, RegistrationType aRegistrationType) {

        if (regId != null) {
            // The id is stored before any service call, so it is kept even if sending fails.
            storeRegistrationId(regId);
            // aRegistrationType must be non-null, since equals is called on it.
            if (aRegistrationType.equals(RegistrationType.GTW)) {
                launchGTWRegistration();
            } else if (aRegistrationType.equals(RegistrationType.OOB)) {
                launchOOBRegistration(regId);
            } else {
                // ALL, or any other value, sends to GTW first and then to OOB.
                launchGTWRegistration();
                launchOOBRegistration(regId);
            }
        } else {
            LogHelper.logInfo("Error - regid returned by GCM = null");
        }
    }


    // ##################################
    // ## Check values methods
    // ##################################
    private static boolean isOOBTokenStored() {
        boolean tokenIsStored = false;

        // Flags live in the sgmobile_prefs_name_5 file: key _0 for OOB, _1 for GTW. An absent key
        // reads as false.
        if (SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_5", "sgmobile_prefs_name_5_0", false)) {
            LogHelper.logInfo(TAG + "OOB token push ALREADY saved");
            tokenIsStored = true;
        } else {
            LogHelper.logInfo(TAG + "OOB token push NEVER saved");
        }

        return tokenIsStored;
    }

    private static boolean isGTWTokenStored() {
        boolean tokenIsStored = false;

        if (SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_5", "sgmobile_prefs_name_5_1", false)) {
            LogHelper.logInfo(TAG + "GTW token push ALREADY saved");
            tokenIsStored = true;
        } else {
            LogHelper.logInfo(TAG + "GTW token push NEVER saved");
        }

        return tokenIsStored;
    }

    // ##################################
    // ## Save tokenPush response methods
    // ##################################

    public static void setOOBTokenPush(boolean aState) {
        SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_5", "sgmobile_prefs_name_5_0", aState);
    }

    public static void setGTWTokenPush(boolean aState) {
        SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_5", "sgmobile_prefs_name_5_1", aState);
    }


    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param regId registration ID
     */
    private static void storeRegistrationId(String regId) {
        // The version code and save time are stored with the id. getRegistrationId compares both
        // to decide whether the id can still be used.
        int appVersion = TerminalHelper.getAppVersionCode();
        LogHelper.logInfo(TAG + "Saving regId on [current date] and [app version] " + appVersion);
        SharedPreferencesHelper.putString("sgmobile_prefs_name_5", "sgmobile_prefs_name_5_3", regId);
        SharedPreferencesHelper.putInteger("sgmobile_prefs_name_5", "sgmobile_prefs_name_5_4", appVersion);
        SharedPreferencesHelper.putLong("sgmobile_prefs_name_5", "sgmobile_prefs_name_5_5", new Date().getTime());
    }

    public static String getRegistrationId() {

        String registrationId = SharedPreferencesHelper.getString("sgmobile_prefs_name_5", "sgmobile_prefs_name_5_3", "");
        if (registrationId.isEmpty()) {
            registrationId = "";
        } else {
            // Si la version de l'application est différente on rafraichit le token push pour ce périphérique.
            int registeredVersion = SharedPreferencesHelper.getInteger("sgmobile_prefs_name_5", "sgmobile_prefs_name_5_4", Integer.MIN_VALUE);
            if (registeredVersion != TerminalHelper.getAppVersionCode()) {
                LogHelper.logInfo(NotificationRegistrationHelper.class, TAG + "App version changed.");

                registrationId = "";
            } else {
                long currentDate = new Date().getTime();
                // A missing timestamp defaults to now, giving an age of 0 days, so the id is kept.
                long previousDateStorage = SharedPreferencesHelper.getLong("sgmobile_prefs_name_5", "sgmobile_prefs_name_5_5", currentDate);
                // One day is 1000*60*60*24 = 86,400,000 ms. Division truncates, so 6.9 days gives
                // 6. A clock set backwards gives a negative age and keeps the id.
                int timeToRenew = (int) ((currentDate - previousDateStorage) / (1000 * 60 * 60 * 24)); // On calcule le décallage en jour depuis le dernier stockage.
                if (timeToRenew >= 7) {
                    LogHelper.logInfo(NotificationRegistrationHelper.class, TAG + "Old token, must be recheck");
                    registrationId = "";
                }
            }
        }
        return registrationId;
    }
}
