package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.actions;

import utils.DateUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public abstract class AbstractGbiAction {

        protected abstract int getActionType();

        @JsonProperty("commun")
        protected GbiActionCommonBloc mCommonBloc = new GbiActionCommonBloc(getActionType(),DateUtils.format(new Date(),"yyyyMMddHHmmss"));

        public GbiActionCommonBloc getCommonBloc(){
                return mCommonBloc;
        }

}
