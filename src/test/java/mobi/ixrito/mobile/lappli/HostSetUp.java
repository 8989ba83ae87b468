package mobi.ixrito.mobile.lappli;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Xml;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Collections;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowViewGroup;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the start command (ProgramStart) and the tests: the shadows below,
 * which robolectric.properties names for every run, the device's trust store and its network.
 */
public final class HostSetUp {

    private HostSetUp() {
    }

    /** The framework's own tab host (Robolectric's shadow puts the tabs' views beside its tab widget). */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    /** The framework's own tab spec, whose indicator the framework's tab host draws. */
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /**
     * The host has no native Expat parser, which android.util.Xml hands a document to: the JDK's
     * SAX parser reads it, with the same content handler.
     */
    @Implements(Xml.class)
    public static class JdkXml {
        @Implementation
        protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler) throws Exception {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(in));
        }
    }

    /** The device's network, as a phone's: its active network reaches the internet (SosHelper asks). */
    public static void givePhoneNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /**
     * The device's part: a host that the app checks against the system's trust store (the static
     * host of the contact schedule), which a real host's public certificate passes; here that store
     * holds the stand-in server's certificate, taken from the app's own truststore.
     */
    public static void trustTheStandIns(Context context) throws Exception {
        KeyStore bank = KeyStore.getInstance("BKS");
        try (InputStream in = context.getResources().openRawResource(R.raw.sg_ssl_certificate)) {
            bank.load(in, "sgmobile".toCharArray());
        }
        KeyStore system = KeyStore.getInstance("PKCS12");
        system.load(null, null);
        for (String alias : Collections.list(bank.aliases()))
            system.setCertificateEntry(alias, bank.getCertificate(alias));
        File file = File.createTempFile("system-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            system.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
