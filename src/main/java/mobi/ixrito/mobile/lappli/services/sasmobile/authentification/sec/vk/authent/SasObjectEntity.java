package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.authent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains both temporary data (serializable POJO object) and permanent data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SasObjectEntity {

    /**
     * Constant identifying the key string of the isClientMemorise boolean variable in the
     * local data dictionary of this Object.
     */
    private static final String KEY_IS_CLIENT_MEMORISED = "isClientMemorise";

    /**
     * POJO embedded in this object is set to be temporary.
     */
    @JsonProperty("mObjectData")
    private DonneesEntityVkAuthent mObjectData;


    /**
     * Collection describing permanent data.
     */
    @JsonProperty("mLocalData")
    private Map<String, String> mLocalData = new HashMap<>();

    /**
     * Getter.
     * @return the persistent data
     */
    public Map<String, String> getLocalData() {
        // Returns the live map, so changes made by callers alter this object's stored data.
        return mLocalData;
    }

    /**
     * Getter.
     * @return the temporary data object (POJO)
     */
    public DonneesEntityVkAuthent getObjectData() {
        return mObjectData;
    }

    /**
     * Setter.
     * @param pIsClientMemorise user saved
     */
    public void setLocalData(final Boolean pIsClientMemorise) {
        // Stored as the text true or false. A null argument throws, because Boolean.toString takes
        // a primitive and the value is unboxed.
        mLocalData.put(KEY_IS_CLIENT_MEMORISED, Boolean.toString(pIsClientMemorise));
    }

    /**
     * Setter.
     * @param pData stored POJO data object
     */
    public void setObjectData(final DonneesEntityVkAuthent pData) {
        mObjectData = pData;
    }
}
