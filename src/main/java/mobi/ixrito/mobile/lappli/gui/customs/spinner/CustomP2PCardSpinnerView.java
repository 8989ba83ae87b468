package mobi.ixrito.mobile.lappli.gui.customs.spinner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.DefaultSpinnerLineEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.PepsCarte;

public class CustomP2PCardSpinnerView extends AbstractCustomSpinnerView {

    public CustomP2PCardSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addAll(List<?> data) {
        // With exactly one entry, the card is shown on its own rather than as a list. That entry
        // must be a PepsCarte or the cast throws. Every other size, including empty, goes to the
        // parent.
        if(data.size() == 1) {
            super.selectEntryView(new DefaultSpinnerLineEntry(getContext(),((PepsCarte)data.get(0)).getDisplayFormat()) , false);
        } else {
            super.addAll(data);
        }
    }

    /**
     * A card is listed by its display format, which is also the model that the spinner hands
     * back as its selection. Entries that are not a PepsCarte are ignored.
     */
    @Override
    protected void addEntry(Object model) {
        if( model instanceof PepsCarte ) {
            addEntryView(new DefaultSpinnerLineEntry(getContext(),((PepsCarte)model).getDisplayFormat()) , true);
        }
    }
}
