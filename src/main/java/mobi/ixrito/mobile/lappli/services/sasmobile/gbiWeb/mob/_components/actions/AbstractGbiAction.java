/*
 * Base for the Jackson-serialized actions: each instance gets a "commun" block holding the
 * subclass's action code and its creation time as yyyyMMddHHmmss text.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;

public abstract class AbstractGbiAction {

        /**
         * Called while the base field initializer runs, before subclass fields are set, so
         * implementations must not read subclass fields.
         */
        protected abstract int getActionType();

        @JsonProperty("commun")
        protected GbiActionCommonBloc mCommonBloc = new GbiActionCommonBloc(getActionType(),DateHelper.parseDateToString(new Date(),"yyyyMMddHHmmss"));

        public GbiActionCommonBloc getCommonBloc(){
                return mCommonBloc;
        }

}
