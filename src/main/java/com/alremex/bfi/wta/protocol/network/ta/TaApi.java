/*
 * Declares the client's HTTP endpoints for Retrofit: each method POSTs its request object as the
 * body to a path relative to the Retrofit base URL, and the converter configured on that Retrofit
 * instance turns the reply into the declared response type. Each method returns a Call, so nothing
 * is sent until the caller runs execute or enqueue, and a Call can be run only once. Most paths
 * end in "Action", and a few sit under sub-paths; two pairs of endpoints share a response type.
 */
package com.alremex.bfi.wta.protocol.network.ta;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.alremex.bfi.wta.protocol.request.OOB.containers.ActivationByTokenAndCodeActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.AuthenticationActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.ChangePinActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.CheckVersionAction;
import com.alremex.bfi.wta.protocol.request.OOB.containers.DeleteAuthenticationFactorRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.FinalizeAuthenticationRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.FinalizeChangePinActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetAuthentKeyActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetChallengeKeyActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetContextListActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetDynamicKeyboardActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetProfilListAction;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetSSENameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetTransactionListActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.InitAuthenticationActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.InitChangePinActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.InitEnrollementActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.NotifyActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.RefusalActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.RegisterAFActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.RegisterPinActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SendDataActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.TestAuthenticationRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UninstallSecretsActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UnregisterAFActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UserDataActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.VerifyMultiProfilesSendDataResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.AuthenticationActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.AuthenticationFactorResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.ChangePinActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.CheckVersionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.FinalizeAuthenticationActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.FinalizeChangePinActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetChallengeKeyActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetContextListActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetDynamicKeyboardActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetProfilListResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetSSENameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetTerminalNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetTransactionListActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.InitAuthenticationActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.InitChangePinActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.InitEnrollmentActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.NotifyActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.RefusalActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.RegisterAFActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.RegisterPinActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SendDataActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetTerminalNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.TestAuthenticationResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UninstallSecretsActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UnregisterAFActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UserDataActionResponse;
import com.ta.android.protocol.request.FOMOBV2Request;
import com.ta.android.protocol.request.SeaTokenCredentialRequest;
import com.ta.android.protocol.request.SeaTokenInitRequest;
import com.ta.android.protocol.request.SeaTokenPropertiesRegisterRequest;
import com.ta.android.protocol.request.SeaTokenReactivationRequest;
import com.ta.android.protocol.response.FOMOBV2Response;
import com.ta.android.protocol.response.SeaTokenCredentialResponse;
import com.ta.android.protocol.response.SeaTokenInitResponse;
import com.ta.android.protocol.response.SeaTokenPropertiesRegisterResponse;

public interface TaApi {
    /**
     * Shares UserDataActionResponse with userDataAction, so both replies are parsed into the same
     * shape.
     */
    @POST("activationByTokenAndCodeAction")
    Call<UserDataActionResponse> ActivationByTokenAndCodeAction(
            @Body ActivationByTokenAndCodeActionRequest activationByTokenAndCodeActionRequest);

    /**
     * The request body is serialized by the converter registered with Retrofit.
     */
    @POST("authenticationAction")
    Call<AuthenticationActionResponse> authenticationAction(
            @Body AuthenticationActionRequest authenticationActionRequest);

    /**
     * changePinAction is one call; initChangePinAction and finalizeChangePinAction are separate
     * endpoints.
     */
    @POST("changePinAction")
    Call<ChangePinActionResponse> changePinAction(@Body ChangePinActionRequest changePinActionRequest);

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path, which needs a
     * trailing slash to keep its last segment.
     */
    @POST("seatoken/credentials")
    Call<SeaTokenCredentialResponse> checkCredentials(
            @Body SeaTokenCredentialRequest seaTokenCredentialRequest);

    /**
     * The request type here is CheckVersionAction, with no Request suffix, and it is sent as-is.
     */
    @POST("checkVersionAction")
    Call<CheckVersionResponse> checkVersionAction(@Body CheckVersionAction checkVersionAction);

    /**
     * The factor type FINGERPRINT is fixed in the path, so this method can only address that
     * factor.
     */
    @POST("authenticationFactor/FINGERPRINT/delete")
    Call<AuthenticationFactorResponse> deleteAFAction(@Body DeleteAuthenticationFactorRequest deleteAuthenticationFactorRequest);

    /**
     * Parsed into FinalizeAuthenticationActionResponse, a different type from the one
     * authenticationAction gets.
     */
    @POST("finalizeAuthenticationAction")
    Call<FinalizeAuthenticationActionResponse> finalizeAuthenticationAction(
            @Body FinalizeAuthenticationRequest finalizeAuthenticationRequest);

    /**
     * Pairs by name with initChangePinAction; the interface itself does not enforce any order.
     */
    @POST("finalizeChangePinAction")
    Call<FinalizeChangePinActionResponse> finalizeChangePinAction(
            @Body FinalizeChangePinActionRequest finalizeChangePinActionRequest);

    /**
     * Returns the raw ResponseBody without conversion, so the caller must read and close it to
     * free the connection.
     */
    @POST("getAuthentKeyAction")
    Call<ResponseBody> getAuthentKeyAction(@Body GetAuthentKeyActionRequest getAuthentKeyActionRequest);

    /**
     * Typed response, unlike getAuthentKeyAction, which gets raw bytes.
     */
    @POST("getChallengeKeyAction")
    Call<GetChallengeKeyActionResponse> getChallengeKeyAction(
            @Body GetChallengeKeyActionRequest getChallengeKeyActionRequest);

    /**
     * The context list comes back parsed into GetContextListActionResponse.
     */
    @POST("getContextListAction")
    Call<GetContextListActionResponse> getContextListAction(
            @Body GetContextListActionRequest getContextListActionRequest);

    /**
     * The Java method name drops the "Action" suffix that the path keeps.
     */
    @POST("getDynamicKeyboardAction")
    Call<GetDynamicKeyboardActionResponse> getDynamicKeyboard(
            @Body GetDynamicKeyboardActionRequest getDynamicKeyboardActionRequest);

    /**
     * The path and types spell "Profil" while the method name spells "Profile"; only the path
     * reaches the server.
     */
    @POST("getProfilListAction")
    Call<GetProfilListResponse> getProfileListAction(@Body GetProfilListAction getProfilListAction);

    /**
     * Reads the name that setProfileNameAction writes.
     */
    @POST("getProfileNameAction")
    Call<GetProfileNameActionResponse> getProfileNameAction(
            @Body GetProfileNameActionRequest getProfileNameActionRequest);

    /**
     * Single request, single typed response, like most methods here.
     */
    @POST("getSSENameAction")
    Call<GetSSENameActionResponse> getSSENameAction(@Body GetSSENameActionRequest getSSENameActionRequest);

    /**
     * Reads the name that setTerminalNameAction writes.
     */
    @POST("getTerminalNameAction")
    Call<GetTerminalNameActionResponse> getTerminalNameAction(
            @Body GetTerminalNameActionRequest getTerminalNameActionRequest);

    /**
     * The transaction list is parsed into GetTransactionListActionResponse.
     */
    @POST("getTransactionListAction")
    Call<GetTransactionListActionResponse> getTransactionListAction(
            @Body GetTransactionListActionRequest getTransactionListActionRequest);

    /**
     * Pairs by name with finalizeAuthenticationAction; callers have to keep the order themselves.
     */
    @POST("initAuthenticationAction")
    Call<InitAuthenticationActionResponse> initAuthenticationAction(
            @Body InitAuthenticationActionRequest initAuthenticationActionRequest);

    /**
     * Its reply type is separate from that of changePinAction.
     */
    @POST("initChangePinAction")
    Call<InitChangePinActionResponse> initChangePinAction(
            @Body InitChangePinActionRequest initChangePinActionRequest);

    /**
     * Posts under the seatoken/ sub-path, not the Action-style endpoint that initEnrolmentAction
     * uses.
     */
    @POST("seatoken/init")
    Call<SeaTokenInitResponse> initEnrolment(@Body SeaTokenInitRequest seaTokenInitRequest);

    /**
     * The request class is spelled "Enrollement" and the path "Enrolment"; the path string is what
     * counts on the wire.
     */
    @POST("initEnrolmentAction")
    Call<InitEnrollmentActionResponse> initEnrolmentAction(@Body InitEnrollementActionRequest initEnrollementActionRequest);

    /**
     * The notification request is posted and its reply parsed into NotifyActionResponse.
     */
    @POST("notifyAction")
    Call<NotifyActionResponse> notifyAction(@Body NotifyActionRequest notifyActionRequest);

    /**
     * The only endpoint that uses the FOMOBV2 request and response types.
     */
    @POST("ping")
    Call<FOMOBV2Response> ping(@Body FOMOBV2Request fOMOBV2Request);

    /**
     * Returns SeaTokenCredentialResponse, the same type as checkCredentials.
     */
    @POST("seatoken/reactivation")
    Call<SeaTokenCredentialResponse> reactivation(
            @Body SeaTokenReactivationRequest seaTokenReactivationRequest);

    /**
     * The refusal reply is parsed into RefusalActionResponse.
     */
    @POST("refusalAction")
    Call<RefusalActionResponse> refusalAction(@Body RefusalActionRequest refusalActionRequest);

    /**
     * Registration goes to registerAFAction, but revocation goes to the
     * authenticationFactor/FINGERPRINT/revoke path.
     */
    @POST("registerAFAction")
    Call<RegisterAFActionResponse> registerAFAction(@Body RegisterAFActionRequest registerAFActionRequest);

    /**
     * The PIN registration reply is parsed into RegisterPinActionResponse.
     */
    @POST("registerPinAction")
    Call<RegisterPinActionResponse> registerPinAction(@Body RegisterPinActionRequest registerPinActionRequest);

    /**
     * The fingerprint factor is fixed in the path, as with deleteAFAction, but the reply type
     * differs.
     */
    @POST("authenticationFactor/FINGERPRINT/revoke")
    Call<UnregisterAFActionResponse> revokeFPAction(@Body UnregisterAFActionRequest unregisterAFActionRequest);

    /**
     * The path has no separator between "seatoken" and "properties", unlike the seatoken/
     * endpoints.
     */
    @POST("seatokenproperties")
    Call<SeaTokenPropertiesRegisterResponse> seaTokenProperties(
            @Body SeaTokenPropertiesRegisterRequest seaTokenPropertiesRegisterRequest);

    /**
     * The generic type argument makes the converter parse the payload as
     * VerifyMultiProfilesSendDataResponseObject; another payload type would need its own method.
     */
    @POST("sendDataAction")
    Call<SendDataActionResponse<VerifyMultiProfilesSendDataResponseObject>> sendDataActionVerifyMultiProfiles(@Body SendDataActionRequest sendDataActionRequest);

    /**
     * Writes the name that getProfileNameAction reads.
     */
    @POST("setProfileNameAction")
    Call<SetProfileNameActionResponse> setProfileNameAction(
            @Body SetProfileNameActionRequest setProfileNameActionRequest);

    /**
     * Writes the name that getTerminalNameAction reads.
     */
    @POST("setTerminalNameAction")
    Call<SetTerminalNameActionResponse> setTerminalNameAction(
            @Body SetTerminalNameActionRequest setTerminalNameActionRequest);

    /**
     * The method name is spelled "Autentication", but callers must use that spelling; the path is
     * spelled in full.
     */
    @POST("testAuthenticationAction")
    Call<TestAuthenticationResponse> testAutenticationAction(
            @Body TestAuthenticationRequest testAuthenticationRequest);

    /**
     * The uninstall reply is parsed into UninstallSecretsActionResponse.
     */
    @POST("uninstallSecretsAction")
    Call<UninstallSecretsActionResponse> uninstallSecretsAction(
            @Body UninstallSecretsActionRequest uninstallSecretsActionRequest);

    /**
     * Shares its response type with ActivationByTokenAndCodeAction.
     */
    @POST("userDataAction")
    Call<UserDataActionResponse> userDataAction(@Body UserDataActionRequest userDataActionRequest);
}
