/*
 * Shows one theme preview image in a theme picker, with a check icon and green border when it is
 * the selected theme. initView sets the image, remembers the theme style it stands for and marks
 * it selected when that style equals the user's.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.ixrito.mobile.lappli.R;

public class SettingThemeEntryView extends LinearLayout {
    private int mResThemeStyle;
    /**
     * Own selection flag, shadowing the View's; isSelected and setSelected read and write it and
     * refresh the check mark without passing the state to the framework.
     */
    private boolean isSelected;
    private ImageView mImageviewCheckIcon;
    private ImageView mImageviewTheme;

    public SettingThemeEntryView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.entry_setting_theme_selector, this);

        mImageviewCheckIcon = (ImageView) contentView.findViewById(R.id.entry_check_image);
        mImageviewTheme = (ImageView) contentView.findViewById(R.id.entry_preview_image);
    }

    public void initView(int imageTheme, int userThemeStyle, int resThemeStyle) {
        mImageviewTheme.setImageDrawable(getResources().getDrawable(imageTheme));
        mResThemeStyle = resThemeStyle;
        isSelected = userThemeStyle == resThemeStyle;
        updateView();
    }

    private void updateView() {
        if(isSelected){

            mImageviewCheckIcon.setVisibility(View.VISIBLE);
            mImageviewTheme.setBackgroundResource(R.drawable.basic_border_green);

        } else {

            mImageviewCheckIcon.setVisibility(View.INVISIBLE);
            // Resource 0 removes the border background.
            mImageviewTheme.setBackgroundResource(0);

        }
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        updateView();
    }

    public int getResThemeStyle() {
        return mResThemeStyle;
    }
}
