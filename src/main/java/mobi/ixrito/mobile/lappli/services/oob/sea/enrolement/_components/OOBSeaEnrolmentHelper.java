/*
 * Builds the request entities of the enrolment flow by first running each step through the SDK
 * singleton and then wrapping the trusted data it returns. Every generator that calls the SDK
 * returns null when the SDK answers with a code other than "0", so a null result means the step
 * failed locally. Init enrolment chains two SDK calls, initEnrolment then trustUserData, and
 * merges their outputs into one entity. The user-data and test-authentication generators each make
 * one call, and the notify generator makes none.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement._components;

import android.util.Base64;

import com.alremex.bfi.sea.protocol.common.SEAResponse;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.sea.protocol.common.SEAUserData;
import com.alremex.bfi.sea.wrapper.client.Wrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.SGEnvironment;
import mobi.ixrito.mobile.lappli._components.Constants;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBSDK;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.getChallengeKeyAction.GetChallengeKeyResponseEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.initEnrolementAction.InitEnrolmentRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.testAuthentificationAction.TestAuthenticationRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.userDataAction.UserDataRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction.NotifyRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction.OOBSeaNotifyActionType;

import org.apache.commons.io.IOUtils;

/**
 * Helper for create objects for HTTP request
 */
public final class OOBSeaEnrolmentHelper {

    /**
     * Application name passed to the SDK when enrolment starts.
     */
    private static final String APP_NAME = "SG_STD_PRIPRO";
    /**
     * Name and value of the one user-data entry trusted during init enrolment.
     */
    private static final String MARKET_NAME_KEY = "MARKET_NAME";
    private static final String MARKET_NAME_VALUE = "PRI";

    /**
     * Default constructor (never used)
     */
    private OOBSeaEnrolmentHelper() {
        //NOOP
    }

    /**
     * Generate the object InitEnrolmentRequest uised for HTTP request
     *
     * @return the InitEnrolmentRequest object
     */
    public static InitEnrolmentRequestEntity generateInitEnrolmentRequestEntity() {

        // Stays null unless every step succeeds; an unreadable certificate returns it early as
        // null.
        InitEnrolmentRequestEntity initEnrolmentRequestEntity = null;

        byte[] publicKeyByte = null;
        InputStream certificateStream = null;
        try {
            // Constants.ENV selects which raw certificate is read: three environments share one
            // file, two others share a second, and any other value falls back to the third file.
            if (Constants.ENV.equals(SGEnvironment.VF_OPEN) || Constants.ENV.equals(SGEnvironment.VF_SG) || Constants.ENV.equals(SGEnvironment.VF_WORLDLINE)) {
                certificateStream = SGContext.getContext().getResources().openRawResource(R.raw.server_certif_vf);
                publicKeyByte = IOUtils.toByteArray(certificateStream);
            } else if (Constants.ENV.equals(SGEnvironment.HF_SG) || Constants.ENV.equals(SGEnvironment.HF_WORLDLINE)) {
                certificateStream = SGContext.getContext().getResources().openRawResource(R.raw.server_certif_hf);
                publicKeyByte = IOUtils.toByteArray(certificateStream);
            } else {
                certificateStream = SGContext.getContext().getResources().openRawResource(R.raw.server_certif_prod);
                publicKeyByte = IOUtils.toByteArray(certificateStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return initEnrolmentRequestEntity;
        } finally {
            // closeQuietly ignores a null stream and any close error, and it also runs on the
            // early return.
            IOUtils.closeQuietly(certificateStream);
        }

        // The raw resource bytes are Base64-encoded on one line (NO_WRAP) and passed to the SDK as
        // the key string.
        String key = Base64.encodeToString(publicKeyByte, Base64.NO_WRAP);

        //instance the SDK
        final Wrapper wp = OOBSDK.getInstance();

        //Init SEA
        final SEAResponse initEnrolmentSeaResponse = wp.initEnrolment(key, APP_NAME);

        // The trust step runs only after initEnrolment returns "0"; its trusted session data is
        // kept for the entity built below.
        if (OOBSeaResponse.RETURN_CODE_OK_0.equals(initEnrolmentSeaResponse.getReturnCode())) {
            //Add profil name to User Data
            final SEAUserData seaUserDataProfilName = new SEAUserData();
            seaUserDataProfilName.setUserData(MARKET_NAME_VALUE);
            seaUserDataProfilName.setUserDataName(MARKET_NAME_KEY);

            final List<SEAUserData> seaUserDataList = new ArrayList<>();
            seaUserDataList.add(seaUserDataProfilName);

            final SEAResponse trustUserDataSeaResponse = wp.trustUserData(seaUserDataList);

            // Both responses feed the entity: the trusted session key from initEnrolment and the
            // trusted user-data list from trustUserData.
            if (OOBSeaResponse.RETURN_CODE_OK_0.equals(trustUserDataSeaResponse.getReturnCode())) {

                initEnrolmentRequestEntity = new InitEnrolmentRequestEntity();
                initEnrolmentRequestEntity.setSeaTrustedSessionKey(initEnrolmentSeaResponse.getSeatrustedData());
                initEnrolmentRequestEntity.setSeaTrustedUserDataList(trustUserDataSeaResponse.getSeaTrustedDataDetailList());
            } else {
                LogHelper.logError("trustUserData error");
            }
        } else {
            LogHelper.logError("initEnrolment error");
        }

        return initEnrolmentRequestEntity;
    }

    /**
     * Generate the UserDataRequestEntity Object to be used in HTTP request objects
     *
     * @param param user data names and values to trust
     * @param type  the user data type
     * @return the request entity, or null if the SDK refused the user data
     */
    public static UserDataRequestEntity generateUserDataRequestEntity(Map<String, String> param, UserDataRequestEntity.OOBSeaUserDataType type) {

        final Wrapper wp = OOBSDK.getInstance();

        final ArrayList<SEAUserData> paramSEA = new ArrayList<>();

        // Each map entry becomes one SEAUserData, with the key as name and the value as data, in
        // the map's iteration order. An empty map sends an empty list to the SDK.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            SEAUserData seaUserData = new SEAUserData();
            seaUserData.setUserDataName(entry.getKey());
            seaUserData.setUserData(entry.getValue());

            paramSEA.add(seaUserData);
        }

        final SEAResponse seaResponse = wp.trustUserData(paramSEA);

        // On any code other than "0" the trusted list is dropped and null is returned.
        return OOBSeaResponse.RETURN_CODE_OK_0.equals(seaResponse.getReturnCode()) ? new UserDataRequestEntity(seaResponse.getSeaTrustedDataDetailList(), type) : null;

    }

    /**
     * Generate the TestAuthenticationRequestEntity object to be used for HTTP request objects
     *
     * @param challengeKeyResponse the challenge key response holding the authentication context
     * @return the request entity, or null if the SDK test authentication failed
     */
    public static TestAuthenticationRequestEntity generateTestAuthenticationRequestObject(GetChallengeKeyResponseEntity challengeKeyResponse) {

        TestAuthenticationRequestEntity testAuthenticRequestObj = null;

        Wrapper wp = OOBSDK.getInstance();

        // The trusted context and the plain context from the challenge-key response go to the SDK,
        // with null as the third argument.
        SEAResponse seaResponse = wp.testAuthentication(challengeKeyResponse.getSeaTrustedAuthContext(), challengeKeyResponse.getSeaAuthContext(), null);

        if (OOBSeaResponse.RETURN_CODE_OK_0.equals(seaResponse.getReturnCode())) {

            SEATrustedData seaTrustedData = seaResponse.getSeatrustedData();
            testAuthenticRequestObj = new TestAuthenticationRequestEntity(seaTrustedData);
        }

        return testAuthenticRequestObj;
    }


    /**
     * Builds a notify entity for the given action with null as its second argument; no SDK call is
     * involved.
     */
    public static NotifyRequestEntity generateNotifyAction(OOBSeaNotifyActionType actionType) {

        return new NotifyRequestEntity(actionType, null);
    }
}
