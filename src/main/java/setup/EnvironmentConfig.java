package setup;

import mobi.ixrito.mobile.lappli._components.Constants;
import mobi.ixrito.mobile.lappli.SGEnvironment;

/**
 * The environment this build talks to.
 */
public final class EnvironmentConfig {

    /** The environment of the build, fixed in {@link Constants#ENV}. */
    public static final SGEnvironment current = Constants.ENV;

    private EnvironmentConfig() {
    }
}
