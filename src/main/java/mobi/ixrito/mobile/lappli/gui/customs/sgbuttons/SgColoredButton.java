/*
 * Builds a button that, after the parent's attributes are applied, reads an optional background
 * color from the SgColoredButton styleable and paints its constraint layout with it.
 */
package mobi.ixrito.mobile.lappli.gui.customs.sgbuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import butterknife.ButterKnife;


import mobi.ixrito.mobile.lappli.R;

public class SgColoredButton extends SgButton {

    public SgColoredButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The layout is inflated and bound before attributes are read, because applyAttributes
        // writes to constraintLayout.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.sg_colored_button_view, this));
        applyAttributes(context, attributeSet);
    }

    @Override
    protected void applyAttributes(Context context, AttributeSet attrs) {
        super.applyAttributes(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SgColoredButton);
        int backgroundColor = array.getColor(0, getResources().getColor(R.color.white));
        // The color is applied only when it differs from white, so an absent attribute and an
        // explicit white both leave the layout's own background.
        if (backgroundColor != getResources().getColor(R.color.white)) {
            constraintLayout.setBackgroundColor(backgroundColor);
        }
        array.recycle();
    }
}
