/*
 * Displays one pager entry as a frame of up to four corner texts, with a progress bar that can
 * take the place of the right-hand block. Both constructors inflate and bind the child views, then
 * start with the right block invisible and the progress bar visible. setModel stores the entry and
 * fills the views. refreshView fills them again from the same stored entry, so it must only be
 * called after setModel. Empty or null text collapses its text view.
 */
package mobi.ixrito.mobile.lappli.gui.customs.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.models.viewPager.GenericViewPagerEntry;

public class GenericPagerView extends FrameLayout {

    /**
     * Set only by setModel. fillView reads it without a null check, so refreshView before setModel
     * would throw a NullPointerException.
     */
    private GenericViewPagerEntry mEntry;
    private AutofitTextView       mTopLeftTv;
    private AutofitTextView       mBottomLeftAutofitTv;
    private AutofitTextView       mTopRightAutofitTv;
    private AutofitTextView       mBottomRightTv;
    /**
     * Container for the top-right and bottom-right texts, shown or hidden as one block in place of
     * the progress bar.
     */
    private View                  mRightView;
    private View                  mRightProgressbar;

    public GenericPagerView(final Context context) {
        super(context);
        initView();
    }

    public GenericPagerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views as children, which is why
        // findViewById can find them just below.
        inflate(getContext(), R.layout.entry_generic_viewpager_view, this);

        mTopLeftTv = (AutofitTextView) findViewById(R.id.entry_generic_view_pager_view_top_left_tv);
        mBottomLeftAutofitTv = (AutofitTextView) findViewById(R.id.entry_generic_view_pager_view_bottom_left_tv);

        mRightView = findViewById(R.id.entry_generic_view_pager_view_right_ll);
        // Both right-hand texts are looked up inside mRightView, so they follow its visibility.
        mTopRightAutofitTv = (AutofitTextView) mRightView.findViewById(R.id.entry_generic_view_pager_view_top_right_tv);
        mBottomRightTv = (AutofitTextView) mRightView.findViewById(R.id.entry_generic_view_pager_view_bottom_right_tv);

        mRightProgressbar = findViewById(R.id.entry_generic_view_pager_view_right_progressbar);

        // update visibility
        mRightView.setVisibility(View.INVISIBLE);
        // INVISIBLE keeps the right block's space in the layout, so the progress bar can occupy
        // the same area while nothing is loaded.
        mRightProgressbar.setVisibility(View.VISIBLE);
    }

    private void fillView() {

        // Fill common value
        fillTextView(mTopLeftTv, mEntry.getTopLeft());
        mTopLeftTv.setTypeface(FontHelper.getSemiBoldTypeFace());

        // Filled even when the right block is hidden, so the text is already in place when the
        // block turns visible.
        fillTextView(mTopRightAutofitTv, mEntry.getTopRight());

        fillTextView(mBottomLeftAutofitTv, mEntry.getBottomLeft());

        // update visibility
        if (mEntry.isRightViewHidden()) {
            mRightView.setVisibility(View.INVISIBLE);
            // With the block hidden, the spinner stays only while the entry reports loading;
            // otherwise the right area is left blank.
            mRightProgressbar.setVisibility(mEntry.isLoading() ? View.VISIBLE : View.GONE);
        } else {
            mRightView.setVisibility(View.VISIBLE);
            mRightProgressbar.setVisibility(View.GONE);

            // The bottom-right text is only updated while the block is visible; when it is hidden,
            // the text from the last fill stays unchanged.
            fillTextView(mBottomRightTv, mEntry.getBottomRight());
            mBottomRightTv.setTypeface(FontHelper.getSemiBoldTypeFace());
        }

    }

    /**
     * Null or empty values set the view to GONE so it takes no space. Otherwise the view is set
     * back to VISIBLE, undoing a GONE left by an earlier model.
     */
    private void fillTextView(TextView tv, String value) {

        if (value == null || value.isEmpty()) {
            tv.setVisibility(View.GONE);
            return;
        }

        tv.setText(value);
        tv.setVisibility(View.VISIBLE);
    }

    public GenericViewPagerEntry getModel() {
        return mEntry;
    }

    /**
     * Returns this so callers can chain it right after construction.
     */
    public GenericPagerView setModel(GenericViewPagerEntry model) {
        mEntry = model;

        fillView();

        return this;
    }


    public void refreshView() {
        fillView();
    }
}
