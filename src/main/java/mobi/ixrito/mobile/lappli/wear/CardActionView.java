/*
 * Builds a vertical, horizontally centred action tile with an icon above a label, sized to share a
 * horizontal row equally with sibling tiles. The constructor inflates the layout into the tile
 * itself and binds both views, so update and setOnClickListener can be used as soon as
 * construction returns. Clicks are routed to the icon only.
 */
package mobi.ixrito.mobile.lappli.wear;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import mobi.ixrito.mobile.lappli.R;

public class CardActionView extends LinearLayout {

    @BindView(R.id.view_card_action_img)
    protected ImageView mImageView;

    @BindView(R.id.popup_text)
    protected TextView mTextView;

    public CardActionView(final Context context) {
        super(context);
        setupView(context);
    }

    private void setupView(final Context context) {
        // With attachToRoot true, the layout's views go inside this LinearLayout, so binding has
        // to run on that root after inflating.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.view_card_action, this, true);
        ButterKnife.bind(this, rootView);
        setOrientation(VERTICAL);
        // The same half padding goes on the left and right, so neighbouring tiles are separated by
        // a full default padding.
        setPadding((int) getResources().getDimension(R.dimen.default_padding_half), 0, (int) getResources().getDimension(R.dimen.default_padding_half), 0);

        // Zero width with weight 1 gives each tile an equal share of a horizontal LinearLayout
        // parent, e.g. two tiles in one row each take half of its width.
        final LayoutParams param = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        setGravity(Gravity.CENTER_HORIZONTAL);

        setLayoutParams(param);

    }

    /**
     * Both arguments are resource ids, a drawable and a string, not raw values.
     */
    public void update(final int drawableId, final int titleResId) {
        mImageView.setImageResource(drawableId);
        mTextView.setText(titleResId);
    }

    /**
     * The listener goes to the icon and is never passed to super, so taps on the label or the
     * padding do nothing.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mImageView.setOnClickListener(l);
    }
}
