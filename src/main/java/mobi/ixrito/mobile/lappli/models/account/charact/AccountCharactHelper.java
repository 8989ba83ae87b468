/*
 * Coordinates two background tasks for account characteristics and forwards their callback results
 * to the listener given at construction. The first task parses a configuration into a map keyed by
 * string. The second turns section entities into UI cell entries using that map. The map is
 * static, so every instance shares it and it is parsed only while it is empty. The configuration
 * step should complete before cell parsing is requested.
 */
package mobi.ixrito.mobile.lappli.models.account.charact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.models.account.charact.config.CharactConfiguration;
import mobi.ixrito.mobile.lappli.models.account.charact.service.AccountCharactCellEntry;
import mobi.ixrito.mobile.lappli.models.account.charact.task.CharactCellTask;
import mobi.ixrito.mobile.lappli.models.account.charact.task.CharactConfigTask;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities.SectionEntity;

public class AccountCharactHelper implements CharactCellTask.CharactCellsCallback, CharactConfigTask.CharactCallback {
    public static final String TAG = AccountCharactHelper.class.getSimpleName();

    private static Map<String, CharactConfiguration> sCharactConfigMap = new HashMap<String, CharactConfiguration>();

    private CharactHelperCallback mListener;

    public AccountCharactHelper(CharactHelperCallback listener) {
        mListener = listener;
    }


    public void parseXMLCharacteristicConfiguration() {
        // When the map is already filled, the listener is notified at once on the calling thread
        // and no new task starts.
        if (sCharactConfigMap == null || sCharactConfigMap.isEmpty()) {
            CharactConfigTask charactConfigTask = new CharactConfigTask(this);
            charactConfigTask.execute();
        }
        else
        {
            mListener.retrieverCharactConfTaskDone();
        }
    }

    public void parseCharacteristicEntitiesToUICells(List<SectionEntity> sectionEntities) {
        // The map reference is read when the task is built, so a later replacement by
        // setCharactConfigMap does not reach a task already created.
        CharactCellTask charactCellTask = new CharactCellTask(this, sCharactConfigMap, sectionEntities);
        charactCellTask.execute();
    }


    // CallBack
    @Override
    public void onFinishToParseCharactXMLToObject(Map<String, CharactConfiguration> hits) {
        setCharactConfigMap(hits);
        mListener.retrieverCharactConfTaskDone();
    }

    @Override
    public void onFinishToParseSectionEntitiesToUICells(List<AccountCharactCellEntry> accountCharactCellEntries) {
        mListener.retrieverCharactCellsTaskDone(accountCharactCellEntries);
    }

    private synchronized static void setCharactConfigMap(Map<String, CharactConfiguration> hits) {
        AccountCharactHelper.sCharactConfigMap = hits;
    }

    public interface CharactHelperCallback {
        void retrieverCharactConfTaskDone();

        void retrieverCharactCellsTaskDone(List<AccountCharactCellEntry> cells);
    }
}
