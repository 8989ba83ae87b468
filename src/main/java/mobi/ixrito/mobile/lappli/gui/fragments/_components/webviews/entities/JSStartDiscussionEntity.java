/*
 * Carries a single case identifier, which Gson reads from and writes to the JSON name caseid.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import com.google.gson.annotations.SerializedName;

public class JSStartDiscussionEntity {

    @SerializedName("caseid")
    private String caseId;

    public JSStartDiscussionEntity(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseId() {
        return caseId;
    }
}
