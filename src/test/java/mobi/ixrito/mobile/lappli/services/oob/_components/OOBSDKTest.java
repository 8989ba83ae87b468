package mobi.ixrito.mobile.lappli.services.oob._components;

import android.util.Base64;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEAResponse;
import com.alremex.bfi.sea.protocol.common.SEATrustedData;
import com.alremex.bfi.sea.protocol.common.SEAUserData;
import com.alremex.bfi.sea.wrapper.client.Wrapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;

import mobi.ixrito.mobile.lappli.HostSetUp;
import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The secure element that the security pass goes through (OOBSDK): what it refuses until an
 * enrolment has all its keys, which is what the home screen (uninstall on "81"), the enrolment
 * steps and the validation of an operation rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class OOBSDKTest {

    private Wrapper mSdk;

    @Before
    public void setUp() {
        mSdk = OOBSDK.getInstance();
        mSdk.uninstallSecrets();
    }

    @Test
    public void withoutAFinishedEnrolmentNothingIsSignedAndTheIdentifierGoesWithTheSecrets() throws Exception {
        assertEquals("81", mSdk.initAuthentication().getReturnCode());

        SEAResponse init = mSdk.initEnrolment(serverCertificate(), "SG_STD_PRIPRO");
        assertEquals("0", init.getReturnCode());
        assertNotNull(init.getSeatrustedData().getData());
        assertEquals("0", mSdk.setConfig("SEA0001", "random", "script").getReturnCode());
        assertEquals("SEA0001", mSdk.getCurrentIdentifier());

        // no challenge key nor authentication key yet: the enrolment can't end, nothing is signed
        assertEquals("81", mSdk.finalizeEnrolment().getReturnCode());
        assertFalse(mSdk.getCurrentStatus());
        assertEquals("81", mSdk.authentication("script", new SEATrustedData(), context(), null, "seed").getReturnCode());
        assertEquals("0", mSdk.writeAuthentKey(new ByteArrayInputStream(new byte[] {1, 2, 3})).getReturnCode());
        assertEquals("81", mSdk.finalizeEnrolment().getReturnCode());

        mSdk.uninstallSecrets();
        assertNull(mSdk.getCurrentIdentifier());
        assertEquals(Collections.emptyList(), mSdk.getTmpIdentifiers());
    }

    @Test
    public void dataForTheServerNeedsAnEnrolmentAndAKeyNotSealedWithItsSessionKeyIsRefused() throws Exception {
        SEAUserData name = new SEAUserData();
        name.setUserDataName("MARKET_NAME");
        name.setUserData("PRI");
        assertEquals("81", mSdk.trustUserData(Collections.singletonList(name)).getReturnCode());
        assertEquals("99", mSdk.initEnrolment(Base64.encodeToString(new byte[] {1, 2, 3}, Base64.NO_WRAP), "SG_STD_PRIPRO").getReturnCode());

        assertEquals("0", mSdk.initEnrolment(serverCertificate(), "SG_STD_PRIPRO").getReturnCode());
        mSdk.setConfig("SEA0002", "random", "script");
        SEAResponse trusted = mSdk.trustUserData(Collections.singletonList(name));
        assertEquals("0", trusted.getReturnCode());
        assertEquals("MARKET_NAME", trusted.getSeaTrustedDataDetailList().get(0).getUserDataName());

        SEATrustedData forged = new SEATrustedData();
        forged.setData(Base64.encodeToString(new byte[48], Base64.NO_WRAP));
        assertEquals("99", mSdk.writeChallengeKey(forged).getReturnCode());
    }

    @Test
    public void aServerCertificateIsAcceptedOnlyForTheCheckedHostAndWhenTrusted() throws Exception {
        HostSetUp.trustTheStandIns(SGContext.getContext());
        KeyStore bank = KeyStore.getInstance("BKS");
        try (InputStream in = SGContext.getContext().getResources().openRawResource(R.raw.sg_ssl_certificate)) {
            bank.load(in, "sgmobile".toCharArray());
        }
        X509Certificate standIn = (X509Certificate) bank.getCertificate(bank.aliases().nextElement());
        mSdk.initCheckServerCertificate("bank.example.com");
        assertFalse(mSdk.checkServerCertificate(standIn));
        mSdk.initCheckServerCertificate("127.0.0.1");
        assertTrue(mSdk.checkServerCertificate(standIn));
        mSdk.initCheckServerCertificate("Stand-in OOB device server"); // the name of a certificate no one trusts
        assertFalse(mSdk.checkServerCertificate((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(Base64.decode(serverCertificate(), Base64.DEFAULT)))));
    }

    private static String serverCertificate() throws Exception {
        try (InputStream in = SGContext.getContext().getResources().openRawResource(R.raw.server_certif_prod)) {
            return Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP);
        }
    }

    private static SEAAuthContext context() {
        SEAAuthContext context = new SEAAuthContext();
        context.setTransactionId("OP-1");
        return context;
    }
}
