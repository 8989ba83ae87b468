/*
 * A spinner row that shows an icon and a text, both taken from resource ids in a small model. The
 * constructor stores the model, inflates the row layout into itself and binds the two child views.
 * It then fills them from the model, and getItem hands the same model back to the spinner.
 */
package mobi.ixrito.mobile.lappli.gui.customs.spinner.entry.accountEntry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;

import mobi.ixrito.mobile.lappli.gui.customs.spinner._component.BaseEntryClickable;

/**
 * Spinner entry showing an icon and a text taken from a button model
 */
public class AccountSpinnerButtonEntry extends LinearLayout implements BaseEntryClickable {


    @BindView(R.id.entry_spinner_button_line_iv)
    protected ImageView mImageView;
    @BindView(R.id.entry_spinner_button_line_tv)
    protected TextView mTextView;
    /**
     * Must be assigned before initView runs, since initView reads the icon and text ids from it.
     */
    private AccountSpinnerButtonModel model;

    public AccountSpinnerButtonEntry(Context context, AccountSpinnerButtonModel model) {
        super(context);
        this.model = model;
        initView(getContext());
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.entry_spinner_button_line, this, true);
        // Inflating with attachToRoot set to true returns this entry itself. Binding that view
        // therefore fills this entry's own fields.
        ButterKnife.bind(view);
        mImageView.setImageResource(model.getIconRes());
        // The text id is resolved to a string here, so a bad resource id fails while the row is
        // built.
        mTextView.setText(getContext().getString(model.getTextRes()));

    }


    @Override
    public View cloneView(boolean isClickable) {
        return null;
    }

    /**
     * returns the model of the current entry
     */
    @Override
    public Object getItem() {
        return model;
    }

    /**
     * Holds only resource ids, an icon drawable id and a string id, and these are resolved when
     * the row is built.
     */
    public static class AccountSpinnerButtonModel {

        private int iconRes;
        private int textRes;

        public AccountSpinnerButtonModel(int iconRes, int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
        }

        public int getTextRes() {
            return textRes;
        }

        public int getIconRes() {
            return iconRes;
        }
    }
}
