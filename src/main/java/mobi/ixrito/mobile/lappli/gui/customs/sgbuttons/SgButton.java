package mobi.ixrito.mobile.lappli.gui.customs.sgbuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;


import mobi.ixrito.mobile.lappli.R;


/**
 * Base SG button with a title and an optional sub-title
 */
public abstract class SgButton extends ConstraintLayout {

    @BindView(R.id.sg_button_cl)
    protected ConstraintLayout constraintLayout;
    @BindView(R.id.sg_button_text)
    protected TextView textView;

    @BindView(R.id.sg_button_sub_text)
    protected TextView subTextView;

    /**
     * Create a new instance of a sgButton with an android system context and association set of attributes
     */
    public SgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the button attributes and applies them to the title, the sub-title and the layout
     */
    protected void applyAttributes(Context context, AttributeSet attrs) {
        // Reads go by position in R.styleable.SgButton, so reordering that array changes what
        // each index picks up. The text views must be bound before this runs.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SgButton);
        textView.setText(a.getString(3));
        // The sub-title is shown only when the attribute is set. Otherwise the extra padding below
        // is applied if the flag at index 1 is true.
        final String subTitle = a.getString(5);
        if (subTitle != null) {
            subTextView.setText(subTitle);
            subTextView.setVisibility(VISIBLE);
        } else if (a.getBoolean(1, false)) {
            // extra vertical space when there is no sub-title
            this.constraintLayout.setPadding(this.constraintLayout.getPaddingLeft(), this.constraintLayout.getPaddingTop() + 16,
                    this.constraintLayout.getPaddingRight(), this.constraintLayout.getPaddingBottom() + 16);
        }
        // The value is used as raw pixels. The default 0 leaves the minimum height untouched. Both
        // ConstraintLayout's and View's minimum height are set.
        int height = a.getInt(0, 0);
        if (height != 0) {
            constraintLayout.setMinHeight(height);
            constraintLayout.setMinimumHeight(height);
        }

        if (a.getBoolean(4, false)) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.otf");
            textView.setTypeface(font);
        }
        // All reads are done by this point; the array is not used after recycling.
        a.recycle();
    }

    /**
     * Adapts touch queue in order to call onClick listener when needed
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires the click on every ACTION_UP, wherever it lands, and then still passes the event
        // on to child views.
        if (ev.getAction() == MotionEvent.ACTION_UP && hasOnClickListeners()) {
            callOnClick();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setSubTitle(String subTitle) {
        this.subTextView.setText(subTitle);
        this.subTextView.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        this.textView.setText(title);
    }

}
