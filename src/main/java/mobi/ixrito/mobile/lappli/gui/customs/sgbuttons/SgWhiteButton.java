/*
 * A white SgButton that inflates its own layout into itself, binds the child views and then styles
 * them from XML attributes. The inherited attribute step sets the title, sub-title, padding,
 * height and font. This class then adds an optional icon, an optional arrow and an optional icon
 * tint. The views must be bound before any attribute is applied.
 */
package mobi.ixrito.mobile.lappli.gui.customs.sgbuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixrito.mobile.lappli.R;


/**
 * Special white button
 */
public class SgWhiteButton extends SgButton {
    @BindView(R.id.sg_white_button_icon)
    protected ImageView icon;
    @BindView(R.id.sg_white_button_arrow)
    protected ImageView arrow;

    /**
     * Create a new instance of a SgWhiteButton with an android system context and association set of attributes
     * Retrieve attributes data
     */
    public SgWhiteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated children to this button, so the bound views
        // live inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.sg_white_button_view, this);
        ButterKnife.bind(this, view);
        // Runs only after binding, because every attribute step writes to the bound views.
        this.applyAttributes(context, attrs);
    }

    @Override
    protected void applyAttributes(Context context, AttributeSet attrs) {
        super.applyAttributes(context, attrs);

        // Two typed arrays are read, this class's own set and the base SgButton set, because the
        // tint flag sits at index 2 of the base set. Both arrays are recycled at the end.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SgWhiteButton);
        TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.SgButton);
        Drawable drawable = a.getDrawable(1);
        if (drawable != null) {
            icon.setImageDrawable(drawable);
            icon.setVisibility(VISIBLE);
            // The padding values are raw pixels, not dp. For example, a set icon gives both text
            // lines a 16-pixel left inset.
            textView.setPadding(16, 0, 0, 0);
            subTextView.setPadding(16, 0, 0, 0);
        }

        if (a.getBoolean(0, false)) {
            arrow.setVisibility(VISIBLE);
        }

        // The tint is applied even when no icon drawable was given. In that case it only affects
        // the hidden icon view.
        if (b.getBoolean(2, false)) {
            int color = ContextCompat.getColor(context,
                    R.color.darker_grey);
            icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        a.recycle();
        b.recycle();
    }
}
