/*
 * Gathers build-wide settings as static constants: the target environment, connection protocols,
 * proxy and certificate-check switches, a database folder, and identifiers for statistics and
 * Azure.
 */
package mobi.ixrito.mobile.lappli._components;

import android.os.Environment;

import bfi.lib.rest.service.AbstractServiceConfiguration;

import mobi.ixrito.mobile.lappli.SGEnvironment;

public abstract class Constants {

    public final static SGEnvironment ENV = SGEnvironment.PROD;

    public static final AbstractServiceConfiguration.CONNEXION_PROTOCOL SAS_URL_PROTOCOL = AbstractServiceConfiguration.CONNEXION_PROTOCOL.HTTPS;
    public final static boolean MUST_USE_PROXY = false;
    public static final AbstractServiceConfiguration.CONNEXION_PROTOCOL SAS_OOB_URL_PROTOCOL = AbstractServiceConfiguration.CONNEXION_PROTOCOL.HTTPS;

    /**
     * Computed once, when the class is first initialized, from the root of shared external storage
     * rather than from storage private to the app.
     */
    public final static String DB_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath();

    public final static boolean MUST_CHECK_SSL_CERTIFICATE = true;


    public static final String STATS_CONF_SITE_ID = "YOUR_STATS_SITE_ID";
    public static final String STATS_CONF_SITE_ID_TABLET = "YOUR_STATS_SITE_ID_TABLET";

    public static final String AZURE_SDK_KEY = "YOUR_AZURE_SDK_KEY";

    public static final String AZURE_APP_ID = "YOUR_AZURE_APP_ID";

}
