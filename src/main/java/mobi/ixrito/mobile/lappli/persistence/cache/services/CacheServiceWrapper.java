package mobi.ixrito.mobile.lappli.persistence.cache.services;

import java.util.Date;
import java.util.Map;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Data object holding a cached service response with its date and call parameters
 */
public class CacheServiceWrapper {

    private SasMobServiceResponse mResponse;
    private Date mDate;
    private Map<String, String> mParameters;

    public CacheServiceWrapper(final SasMobServiceResponse response, final Date date, final Map<String, String> parameters){
        this.mResponse = response;
        this.mDate = date;
        // The map is kept by reference, so later changes made by the caller show up in this
        // wrapper.
        this.mParameters = parameters;
    }

    /**
     * All three fields stay null here, so callers of the getters must handle null.
     */
    public CacheServiceWrapper(){}

    /**
     * @return Date value of the last call
     */
    public Date getDate() {
        return mDate;
    }

    /**
     * @return List of parameter of the call
     */
    public Map<String, String> getParameters() {
        return mParameters;
    }

    public SasMobServiceResponse getResponse() {
        return mResponse;
    }
}
