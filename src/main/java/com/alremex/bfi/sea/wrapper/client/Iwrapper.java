/*
 * Declares the client-side operations of the SEA protocol wrapper. These cover identifier
 * selection, terminal information at several check levels, server certificate checking, trusted
 * data intake, enrolment, authentication, PIN registration and change, payment, configuration, log
 * extraction and secret removal. Operations that talk to the protocol return SEAResponse, while
 * yes/no checks return a boxed Boolean. The interface fixes no call order and holds no state of
 * its own.
 */
package com.alremex.bfi.sea.wrapper.client;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEAAuthData;
import com.alremex.bfi.sea.protocol.common.SEAChallengeData;
import com.alremex.bfi.sea.protocol.common.SEAExtractedLog;
import com.alremex.bfi.sea.protocol.common.SEAPaymentData;
import com.alremex.bfi.sea.protocol.common.SEAPinData;
import com.alremex.bfi.sea.protocol.common.SEAQrCodeContent;
import com.alremex.bfi.sea.protocol.common.SEAResponse;
import com.alremex.bfi.sea.protocol.common.SEATerminalInformation;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.sea.protocol.common.SEAUserData;

import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Interfaces are implicitly abstract, so the abstract modifiers here change nothing.
 */
public abstract interface Iwrapper {

	public abstract List<String> getIdentifier();

	public abstract SEAResponse finalizeEnrolment();

	public abstract String getCurrentIdentifier();

	public abstract SEATerminalInformation getSeaTerminalInformation();

	/**
	 * Returns a boxed Boolean rather than boolean, so callers that unbox it should allow for null.
	 */
	public abstract Boolean setCurrentIdentifier(String identifier);

	/**
	 * These three variants differ only by name and return the same SEATerminalInformation type as
	 * getSeaTerminalInformation.
	 */
	public abstract SEATerminalInformation getSeaTerminalInformationWithLvl1();

	public abstract SEATerminalInformation getSeaTerminalInformationWithLvl2Check();

	public abstract SEATerminalInformation getSeaTerminalInformationWithLvl2Result();

	/**
	 * Takes only a host name, while checkServerCertificate takes the certificate and
	 * resetCheckServerCertificate takes nothing, so any link between the three calls lives in the
	 * implementation.
	 */
	public abstract void initCheckServerCertificate(String hostname);

	public abstract void resetCheckServerCertificate();

	public abstract Boolean checkServerCertificate(X509Certificate server_certificate);

	public abstract Boolean verifiyContext(SEATrustedData trusted_data, SEAAuthContext auth_context);

	public abstract Boolean verifyQrCode(SEAQrCodeContent qrcode, SEATrustedData trusted);

	public abstract SEAResponse trustUserData(List<SEAUserData> userdata);

	public abstract SEAResponse trustChallengeData(SEAChallengeData challenge_data);

	public abstract SEAResponse initSession();

	public abstract SEAResponse initEnrolment(String enrolment_id, String activation_code);

	public abstract SEAResponse initAuthentication();

	public abstract SEAResponse initPinChange();

	public abstract SEAResponse initPayer();

	public abstract SEAResponse initPayment(SEAPaymentData payment_data);

	public abstract SEAResponse registerPin(SEAPinData pin_data);

	public abstract SEAResponse newPinChange(SEAPinData pinnew_data, String transaction_signature_key);

	/**
	 * The PIN comes in as a plain String, unlike registerPin, which takes SEAPinData.
	 */
	public abstract SEAResponse currentPinChange(String currentop, String pin, SEATrustedData seadata,
			SEAAuthContext context, SEAAuthData authdata);

	/**
	 * Unlike testAuthentication, this takes an operation name and a transaction signature key.
	 */
	public abstract SEAResponse authentication(String operation, SEATrustedData seadata, SEAAuthContext context,
			SEAAuthData authdata, String transaction_signature_key);

	public abstract SEAResponse testAuthentication(SEATrustedData seadata, SEAAuthContext context,
			SEAAuthData authdata);

	public abstract SEAResponse finalizeAuthentication(String token);

	public abstract SEAResponse setConfig(String activatekey, String itemName, String itemValue);

	public abstract List<String> getTmpIdentifiers();

	/**
	 * Declared with ArrayList rather than List, so a caller holding another List type has to copy
	 * it into an ArrayList first.
	 */
	public abstract Boolean cleanSeaIds(ArrayList<String> tmp_id_list);

	public abstract SEAExtractedLog extractLog();

	public abstract Boolean aquitLog(String log_ack);

	public abstract Boolean getCurrentStatus();

	public abstract Boolean uninstallSecrets();

	public abstract SEAResponse writeChallengeKey(SEATrustedData trusted_data);

	/**
	 * The signature does not say who closes the stream.
	 */
	public abstract SEAResponse writeAuthentKey(InputStream key);
}
