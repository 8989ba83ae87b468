/*
 * Binds a catalog report to a square button: bindReport stores the report, picks an icon from its
 * picto with a fallback, and sets up the parent button with the report's first label and the
 * listener. A click then hands the stored report to that listener.
 */
package mobi.ixrito.mobile.lappli.gui.customs.button.square.gdb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.entities.CatalogReportEntity;


import mobi.ixrito.mobile.lappli.gui.customs.button.square.CustomSquareButton;
import mobi.ixrito.mobile.lappli.helpers.gdb.GDBPictoHelper;

public class GdbSquareButton extends CustomSquareButton {

    private CatalogReportEntity catalogReport;

    public GdbSquareButton(Context context) {
        super(context);
    }

    public CustomSquareButton bindReport(CatalogReportEntity catalogReport, CustomSquareButtonOnClickListener listener) {
        this.catalogReport = catalogReport;

        int iconId = GDBPictoHelper.getPictoResourceId(catalogReport.getPicto());
        // A resource id of 0 means no drawable matched the picto, so the all-categories icon is
        // shown instead.
        iconId = iconId == 0 ? R.drawable.ic_gdb_all_categories : iconId;

       return super.setupView(iconId, this.catalogReport.getLibelle1(), listener);
    }

    public GdbSquareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
        mListener.onSquareButtonClick(catalogReport);
    }

}
