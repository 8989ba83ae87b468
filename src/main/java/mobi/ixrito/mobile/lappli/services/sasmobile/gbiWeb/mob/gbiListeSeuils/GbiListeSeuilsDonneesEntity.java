package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils.entities.ThresholdMobDTO;

public class GbiListeSeuilsDonneesEntity {
    /**
     * Null when "listeSeuils" is missing from the payload.
     */
    @JsonProperty("listeSeuils")
    private List<ThresholdMobDTO> mThresholdMobDTOList;

    public List<ThresholdMobDTO> getThresholdsList() {
        return mThresholdMobDTOList;
    }

    public void setThresholdMobDTOList(List<ThresholdMobDTO> lThresholdMobDTOList) {
        mThresholdMobDTOList = lThresholdMobDTOList;
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        // Unknown properties are ignored
    }
}
