/*
 * A styled Dialog that, when created, inflates a fixed layout, makes its window background
 * transparent and looks up a close-cross image and a content container, which callers reach
 * through the two getters.
 */
package mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments._components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import mobi.ixrito.mobile.lappli.R;

public class AbstractDialog extends Dialog {
    private ImageView mCross;
    private ViewGroup mContentView;

    public AbstractDialog(Context context) {
        super(context, R.style.ContextualMenuDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view
        setContentView(R.layout.fragment_dialog_abstract);

        // Without a transparent window background, the theme's default background would be drawn
        // around the inflated layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        this.mCross = (ImageView) findViewById(R.id.fragment_dialog_cross_img);
        this.mContentView = (ViewGroup) findViewById(R.id.fragment_dialog_content);
    }

    /**
     * Returns null until onCreate has run, which Dialog does on the first show, so callers must
     * show the dialog before using either getter.
     */
    public ViewGroup getContentView() {
        return this.mContentView;
    }

    public ImageView getCross() {
        return this.mCross;
    }
}
