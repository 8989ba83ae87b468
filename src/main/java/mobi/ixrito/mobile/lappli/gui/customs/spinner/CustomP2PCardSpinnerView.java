package mobi.ixrito.mobile.lappli.gui.customs.spinner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.payment.entities.PepsCarte;

import spinners.AccountSpinnerContract;

import spinneritems.CardItem;

public class CustomP2PCardSpinnerView extends AccountSpinnerContract {

    public CustomP2PCardSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setItems(List<?> data) {
        // With exactly one entry, the card is shown on its own rather than as a list. That entry
        // must be a PepsCarte or the cast throws. Every other size, including empty, goes to the
        // parent.
        if(data.size() == 1) {
            super.showSingleItem(new CardItem(getContext(),((PepsCarte)data.get(0)).getDisplayFormat()) , false);
        } else {
            super.setItems(data);
        }
    }

    @Override
    protected void onItemSelected(Object selectedItem) {
        // Selections that are not a PepsCarte are ignored and change nothing on screen.
        if( selectedItem instanceof PepsCarte ) {
            showSelectedItem(new CardItem(getContext(),((PepsCarte)selectedItem).getDisplayFormat()) , true);
        }
    }
}
