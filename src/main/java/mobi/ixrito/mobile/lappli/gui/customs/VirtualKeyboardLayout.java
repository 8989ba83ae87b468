/*
 * Shows a numeric keyboard: ten buttons are laid over a keyboard image in a grid of five columns
 * and two rows. Each tap, or each accessibility focus on a key, is passed as an index from 0 to 9
 * to a KeyboardPresenter created during setup. The image starts as a placeholder resource and can
 * be swapped through setKeyboardImage, which also sets how many cells the scaled image is split
 * into across and down. Every onMeasure sizes the view to the image's aspect ratio at the
 * available width, then calls layoutKeys, which scales the image and positions the buttons.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.genui.GenUIService;

import mobi.ixrito.mobile.lappli.R;

public class VirtualKeyboardLayout extends ConstraintLayout {

    /**
     * Inner width from the last onMeasure, which is the spec width minus left and right padding;
     * layoutKeys scales the image to it.
     */
    private int layoutWidth;
    private Bitmap keyboardBitmap;
    /**
     * Divisors set by setKeyboardImage: the scaled image width divided by bitmapWidth gives one
     * key cell's width, and bitmapHeight does the same for height.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Pixel metrics computed in layoutKeys and kept between passes; they change only when a scaled
     * bitmap could be made.
     */
    private float keyHeight, keyWidth, horizontalGap, verticalGap, offsetX, offsetY;
    /**
     * True when touch exploration is on; it picks the presenter's mode and stops the custom key
     * background from being set.
     */
    private boolean accessibilityEnabled;
    private KeyboardPresenter presenter;

    @BindView(R.id.virtual_keyboard_iv) protected ImageView keyboardImage;
    @BindView(R.id.virtual_keyboard_progressbar) protected ProgressBar progressBar;
    @BindView(R.id.virtual_keyboard_rl) protected RelativeLayout keyboardLayout;

    @BindView(R.id.virtual_keyboard_button_0) protected Button button0;
    @BindView(R.id.virtual_keyboard_button_1) protected Button button1;
    @BindView(R.id.virtual_keyboard_button_2) protected Button button2;
    @BindView(R.id.virtual_keyboard_button_3) protected Button button3;
    @BindView(R.id.virtual_keyboard_button_4) protected Button button4;
    @BindView(R.id.virtual_keyboard_button_5) protected Button button5;
    @BindView(R.id.virtual_keyboard_button_6) protected Button button6;
    @BindView(R.id.virtual_keyboard_button_7) protected Button button7;
    @BindView(R.id.virtual_keyboard_button_8) protected Button button8;
    @BindView(R.id.virtual_keyboard_button_9) protected Button button9;

    /**
     * Indexed by key number so that button i sends index i; filled by bindKeyButtons.
     */
    private Button[] keyButtons = new Button[10];

    public VirtualKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    /**
     * Must run after ButterKnife.bind in setUp, or the array would hold null buttons.
     */
    private void bindKeyButtons() {
        keyButtons[0] = button0;
        keyButtons[1] = button1;
        keyButtons[2] = button2;
        keyButtons[3] = button3;
        keyButtons[4] = button4;
        keyButtons[5] = button5;
        keyButtons[6] = button6;
        keyButtons[7] = button7;
        keyButtons[8] = button8;
        keyButtons[9] = button9;

    }

    /**
     * Renders the drawable into a new ARGB bitmap of the given size. It returns null when either
     * side is under one pixel, since Bitmap.createBitmap rejects such sizes.
     */
    private static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {

        Bitmap bitmap;
        if (width < 1 || height < 1) {
            bitmap = null;
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Scales the image to layoutWidth and places each key in its cell. Example: layoutWidth 1000
     * and a 500x200 image give a ratio of 2 and a 1000x400 image. With setKeyboardImage sizes 5
     * and 2, each cell is 200x200, each gap is 12.5 and each button is 175x175. Key 7 sits in
     * column 2, row 1, at x = left padding + 412.5 and y = top padding + 212.5.
     */
    private void layoutKeys() {
        float ratio = ((float) layoutWidth) / keyboardBitmap.getWidth();
        int newHeight = (int) (keyboardBitmap.getHeight() * ratio);
        int newWidth = (int) (keyboardBitmap.getWidth() * ratio);

        BitmapDrawable keyboardDrawable = new BitmapDrawable(getResources(), keyboardBitmap);
        Bitmap newBitmap = drawableToBitmap(keyboardDrawable, newWidth, newHeight);
        // When the scaled size is under one pixel, the image and metrics keep their earlier values
        // and the buttons are placed with those.
        if (newBitmap != null) {
            keyboardImage.setImageBitmap(newBitmap);


            keyHeight = ((float) newHeight) / bitmapHeight;
            keyWidth = ((float) newWidth) / bitmapWidth;
            // A gap of one sixteenth of a cell on each side leaves each button seven eighths of
            // its cell.
            horizontalGap = 0.0625f * keyWidth;
            verticalGap = 0.0625f * keyHeight;

            offsetX = getPaddingLeft();
            offsetY = getPaddingTop();
        }

        // Keys are placed over the keyboard image in a grid of 5 columns
        for (int i = 0; i < keyButtons.length; i++) {
            ViewGroup.LayoutParams layoutParam = keyButtons[i].getLayoutParams();
            layoutParam.width = (int) (keyWidth - 2 * horizontalGap);
            layoutParam.height = (int) (keyHeight - 2 * verticalGap);
            keyButtons[i].setLayoutParams(layoutParam);
            // The step between columns is one full cell, because the button size plus both gaps
            // equals keyWidth; rows work the same way with keyHeight.
            keyButtons[i].setX(offsetX + horizontalGap + (i % 5) * (keyWidth - 2 * horizontalGap + 2 * horizontalGap));
            keyButtons[i].setY(offsetY + verticalGap + (i / 5) * (keyHeight - 2 * verticalGap + 2 * verticalGap));
            if (!accessibilityEnabled) {
                keyButtons[i].setBackgroundResource(R.drawable.password_key);
            }

            final int buttonIndex = i;
            // When a key gains accessibility focus, the presenter gets onAccessibilityClick with
            // that key's index before the event is sent on as usual. A new delegate is set on
            // every layout pass.
            keyButtons[i].setAccessibilityDelegate(new AccessibilityDelegate() {

                @Override
                public void sendAccessibilityEvent(View host, int eventType) {
                    if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                        presenter.onAccessibilityClick(buttonIndex);
                    }
                    super.sendAccessibilityEvent(host, eventType);
                }
            });
        }
    }

    private void setUp(Context context) {
        LayoutInflater li = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's views to it; binding then fills
        // the annotated fields and click handlers.
        ButterKnife.bind(this, li.inflate(R.layout.virtual_keyboard_layout, this));

        // A placeholder image gives onMeasure a size before setKeyboardImage supplies the real
        // one.
        keyboardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.keyboard_placeholder);

        bindKeyButtons();

        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityEnabled = (manager != null) && manager.isTouchExplorationEnabled();
        // The presenter's mode is NON_VOYANT when touch exploration is on and NOMINAL otherwise;
        // it is fixed at construction.
        presenter = new KeyboardPresenter(this, accessibilityEnabled ? GenUIService.MODE_CLAVIER.NON_VOYANT : GenUIService.MODE_CLAVIER.NOMINAL);
    }

    public void showKeyboard() {
        keyboardLayout.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void showProgress() {
        keyboardLayout.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * A null bitmap keeps the current image, but the cell divisors are still replaced. With touch
     * exploration on, the image is hidden yet still takes at least 500 pixels of height.
     */
    public void setKeyboardImage(Bitmap bm, int width, int height) {
        if (bm != null) {
            keyboardBitmap = bm;
        }
        if (accessibilityEnabled) {
            keyboardImage.setVisibility(INVISIBLE);
            keyboardImage.setMinimumHeight(500);
        }
        keyboardImage.setImageBitmap(keyboardBitmap);
        this.bitmapHeight = height;
        this.bitmapWidth = width;
        invalidate();
    }

    /**
     * Height is the image height scaled to the inner width, plus vertical padding. A 500x200 image
     * at inner width 1000 gives 400 plus padding, which is capped at the given size only under
     * AT_MOST. Width always takes the spec size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        layoutWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int layoutHeight = keyboardBitmap.getHeight() * layoutWidth / keyboardBitmap.getWidth() + getPaddingBottom() + getPaddingTop();

        int width = widthSize;
        int height = layoutHeight;
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = Math.min(height, heightSize);
                break;
            default:
                break;
        }

        setMeasuredDimension(width, height);

        // Keys are laid out again on every measure pass, using the layoutWidth just computed.
        layoutKeys();
    }

    public KeyboardPresenter getPresenter() {
        return presenter;
    }

    /**
     * Each handler forwards its fixed key index to the presenter; the generated binding calls
     * these on click.
     */
    @OnClick(R.id.virtual_keyboard_button_0) public void onButton0Clicked() {
        presenter.onKeyClicked(0);
    }

    @OnClick(R.id.virtual_keyboard_button_1) public void onButton1Clicked() {
        presenter.onKeyClicked(1);
    }

    @OnClick(R.id.virtual_keyboard_button_2) public void onButton2Clicked() {
        presenter.onKeyClicked(2);
    }

    @OnClick(R.id.virtual_keyboard_button_3) public void onButton3Clicked() {
        presenter.onKeyClicked(3);
    }

    @OnClick(R.id.virtual_keyboard_button_4) public void onButton4Clicked() {
        presenter.onKeyClicked(4);
    }

    @OnClick(R.id.virtual_keyboard_button_5) public void onButton5Clicked() {
        presenter.onKeyClicked(5);
    }

    @OnClick(R.id.virtual_keyboard_button_6) public void onButton6Clicked() {
        presenter.onKeyClicked(6);
    }

    @OnClick(R.id.virtual_keyboard_button_7) public void onButton7Clicked() {
        presenter.onKeyClicked(7);
    }

    @OnClick(R.id.virtual_keyboard_button_8) public void onButton8Clicked() {
        presenter.onKeyClicked(8);
    }

    @OnClick(R.id.virtual_keyboard_button_9) public void onButton9Clicked() {
        presenter.onKeyClicked(9);
    }

    /**
     * Passes the callbacks straight to the presenter created in setUp.
     */
    public void setCallbacks(KeyboardPresenter.KeyboardCallbacks callbacks) {
        presenter.setCallbacks(callbacks);
    }
}
