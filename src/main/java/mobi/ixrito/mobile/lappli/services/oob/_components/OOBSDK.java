package mobi.ixrito.mobile.lappli.services.oob._components;

import com.alremex.bfi.sea.wrapper.client.Wrapper;

import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * The program's one instance of the security pass SDK's secure element ({@link Wrapper}), made on
 * first use with the application's context.
 */
public final class OOBSDK {

    private static Wrapper sInstance;

    private OOBSDK() {
    }

    public static synchronized Wrapper getInstance() {
        if (sInstance == null) {
            sInstance = new Wrapper(SGContext.getContext());
        }
        return sInstance;
    }
}
