/*
 * Shows a PIN entry keypad drawn from a caller-supplied bitmap grid, with a PIN field and a delete
 * button above it. setKeyboard must run before the view is first sized, because onSizeChanged
 * calls updateKeyboardView, which scales the images and fixes every position and key size from the
 * view width. onTouchEvent maps a touch to a grid cell and highlights it while pressed. On release
 * it looks up the cell's value in the table for the current digit position and stores it. The
 * hosting Activity is told through VirtualKeyboardViewCallbacks whether six digits have been
 * entered, and onDraw shows a mask string chosen by the digit count.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.ImageHelper;

/**
 * Custom view built only from code with an Activity, which it needs for the window manager and for
 * the optional callbacks.
 */
@SuppressLint("ViewConstructor")
public class VirtualKeyboardView extends View {
    /**
     * Pixel margins around the keyboard and PIN field; the keyboard width is the view width minus
     * twice HORIZONTAL_MARGIN_PX.
     */
    private final static int VERTICAL_MARGIN_PX = 20;
    private final static int HORIZONTAL_MARGIN_PX = 20;
    /**
     * Number of PIN digits: sizes currentPwd, sets how many per-position tables keyboardTab holds,
     * and caps how many taps are accepted.
     */
    private static final int PASSWORD_LENGTH = 6;

    private float buttonX;
    private float buttonY;
    private float textX;
    private float textY;
    /**
     * Placeholder drawn in the PIN field while no digit has been entered.
     */
    private String codeSecret;
    /**
     * ARGB hex colour for the pressed-key highlight, parsed in onDraw with Color.parseColor.
     */
    private String colorFeedback = "#CCFFA753";

    public interface VirtualKeyboardViewCallbacks {

        public void onPinLengthOK();

        public void onPinLengthNOK();
    }

    /**
     * Six mask strings, one per count of digits entered, loaded from resources in the constructor;
     * being static, each new instance overwrites them.
     */
    private static String fullUnderscorePattern1Point ;
    private static String fullUnderscorePattern2Point ;
    private static String fullUnderscorePattern3Point ;
    private static String fullUnderscorePattern4Point ;
    private static String fullUnderscorePattern5Point ;
    private static String fullUnderscorePattern6Point ;

    private Paint paint;

    // Images
    private Bitmap keyboardImage;
    private Bitmap keyboardImageResize;
    private Bitmap keyboardImageSpacePin;
    private Bitmap keyboardImageSpacePinResize;
    private Bitmap keyboardImageButtonDelete;
    /**
     * The text baseline sits two thirds of the PIN field height below the field top.
     */
    private float coeffTextInSpacePin = 1 / 1.5f;

    // parameters for pin button
    private boolean isOob;
    private int keyboardSpacePinWidth;
    private int keyboardSpacePinHeight;
    /**
     * PIN field width as a fraction of keyboard width; in oob mode it still sets the field height
     * through the aspect ratio.
     */
    private float coeffKeyboardWithSpacePin = 0.8f; // if not oob see keyboardSpacePinWidth

    /**
     * Delete button width as a fraction of keyboard width.
     */
    private float coeffKeyboardWithButton = 0.14f;
    // ----------------------- SETUP INFO DU KEYBOARD-----------------------------

    private int[] keyboardTab;
    private int keyboardRowCount;
    private int keyboardColumCount;
    private float keySpaceWidth;
    private float keySpaceHeight;
    /**
     * Each key keeps a gap of 10% of its size on each side, which insets the highlight rectangle.
     */
    private static final float COEFF_SPACE_WIDTH = 0.1f;
    private static final float COEFF_SPACE_HEIGHT = 0.1f;

    // ----------------------- PARAMETRES CALCULES--------------------------
    // taille du clavier
    private int keyboardHeight;
    private int keyboardWidth;
    // taille de chaque bouton
    private float keySizeHeight;
    private float keySizeWidth;
    // Position courante du curseur
    private float currentTouchX;
    private float currentTouchY;
    // code secret saisi
    private int[] currentPwd;
    private int currentPwdCharIndex;
    /**
     * True while a finger rests on a pressable key; onDraw then draws the highlight instead of the
     * PIN text.
     */
    private boolean isMouseDown;
    // Callback de notification
    private Activity activityContext;
    // Position du clavier
    private float keyboardX;
    private float keyboardY;
    private float keyboardSpacePinX;
    private float keyboardSpacePinY;
    private boolean isNoAcceptButtonDelete;
    private DisplayMetrics metrics;
    /**
     * Set in onSizeChanged; every layout value derives from it.
     */
    private int viewWidth;

    /**
     * Display metrics are read once here; oob mode uses their width for the PIN field and the text
     * centre.
     */
    public VirtualKeyboardView(Activity context, boolean isOob) {
        super(context);
        fullUnderscorePattern1Point = SGContext.getContext().getString(R.string.virtual_keyboard_pattern_1);
        fullUnderscorePattern2Point = SGContext.getContext().getString(R.string.virtual_keyboard_pattern_2);
        fullUnderscorePattern3Point = SGContext.getContext().getString(R.string.virtual_keyboard_pattern_3);
        fullUnderscorePattern4Point = SGContext.getContext().getString(R.string.virtual_keyboard_pattern_4);
        fullUnderscorePattern5Point = SGContext.getContext().getString(R.string.virtual_keyboard_pattern_5);
        fullUnderscorePattern6Point = SGContext.getContext().getString(R.string.virtual_keyboard_pattern_6);

        isNoAcceptButtonDelete = false;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activityContext = context;

        codeSecret = "Code secret";
        this.isOob = isOob;

        metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Renders the drawable scaled into a new ARGB bitmap, or returns null when either size is
     * below 1, e.g. a zero width before layout.
     */
    private static Bitmap prepareBitmap(Drawable drawable, int width, int height) {
        Bitmap ret = null;

        if (width >= 1 && height >= 1) {
            ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            Canvas canvas = new Canvas(ret);
            drawable.draw(canvas);
        }

        return ret;
    }

    // Création du clavier
    public void setKeyboard(Bitmap myKeyboardImage, int columCount, int lineCount, List<Integer> list) {
        keyboardImageSpacePin = ImageHelper.createBitmapFromResourceNoScale(R.drawable.keyboard_champ_code_secret);

        if (isOob) {
            // A mutable copy is needed because eraseColor throws on an immutable bitmap.
            Bitmap bmp = keyboardImageSpacePin.copy(keyboardImageSpacePin.getConfig(), true);
            bmp.eraseColor(getResources().getColor(R.color.white));
            keyboardImageSpacePin = bmp;
        }

        if (isOob) {
            // A 1×1 white placeholder; its 1-pixel width feeds the delete-button scale in
            // updateKeyboardView.
            keyboardImageButtonDelete = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            keyboardImageButtonDelete.eraseColor(getResources().getColor(R.color.white));
        } else {
            keyboardImageButtonDelete = ImageHelper.createBitmapFromResourceNoScale(R.drawable.keyboard_bouton_supprimer);
        }
        keyboardImage = myKeyboardImage;
        keyboardRowCount = lineCount;
        keyboardColumCount = columCount;
        keyboardTab = toIntArray(list);

        clearPassword();
    }

    /**
     * Scales everything to the view width. Example: width 1080 gives 1040 usable; a 520×400
     * keyboard image scales by 2 to 1040×800, and the PIN field gets 0.8 × 1040 = 832 px of width
     * in scale.
     */
    private void updateKeyboardView() {
        final float acceptedWidth = this.viewWidth - 2 * HORIZONTAL_MARGIN_PX;
        final float coeffKeyboard = acceptedWidth / (float) keyboardImage.getWidth();
        keyboardHeight = (int) (keyboardImage.getHeight() * coeffKeyboard);
        keyboardWidth = (int) (keyboardImage.getWidth() * coeffKeyboard);

        keyboardImageResize = prepareBitmap(new BitmapDrawable(getResources(), keyboardImage), keyboardWidth,
                keyboardHeight);

        // If the keyboard could not be rendered, e.g. a view width of 40 or less, no layout is
        // computed and onDraw draws nothing.
        if (null != keyboardImageResize) {
            final float coeffKeyboardSpacePin = (coeffKeyboardWithSpacePin * (float) keyboardWidth)
                    / (float) keyboardImageSpacePin.getWidth();
            keyboardSpacePinHeight = (int) (keyboardImageSpacePin.getHeight() * coeffKeyboardSpacePin);

            if (isOob) {
                keyboardSpacePinWidth = metrics.widthPixels;
            } else {
                keyboardSpacePinWidth = (int) (keyboardImageSpacePin.getWidth() * coeffKeyboardSpacePin);
            }

            // The field is redrawn from the resource drawable; keyboardImageSpacePin only supplies
            // the aspect ratio.
            keyboardImageSpacePinResize = prepareBitmap(
                    getResources().getDrawable(R.drawable.keyboard_champ_code_secret), keyboardSpacePinWidth,
                    keyboardSpacePinHeight);

            if (isOob) {
                Bitmap bmp = keyboardImageSpacePinResize
                        .copy(keyboardImageSpacePinResize.getConfig(), true);
                bmp.eraseColor(getResources().getColor(R.color.white));
                keyboardImageSpacePinResize = bmp;
            }

            // Cell sizes, e.g. 800 / 4 rows = 200 high and 1040 / 3 columns ≈ 346.67 wide, with
            // gaps of about 34.67 and 20.
            keySizeHeight = keyboardHeight / (float) keyboardRowCount;
            keySizeWidth = keyboardWidth / (float) keyboardColumCount;

            keySpaceWidth = keySizeWidth * COEFF_SPACE_WIDTH;
            keySpaceHeight = keySizeHeight * COEFF_SPACE_HEIGHT;

            if (isOob) {
                keyboardSpacePinX = 0;
                keyboardSpacePinY = 0;
            } else {
                keyboardSpacePinX = HORIZONTAL_MARGIN_PX + keySpaceWidth / 2;
                keyboardSpacePinY = VERTICAL_MARGIN_PX;
            }

            // Scales the delete bitmap from its current width, so each call yields 14% of the
            // keyboard width however earlier calls sized it.
            final float coeffButton = coeffKeyboardWithButton * ((float) keyboardWidth)
                    / ((float) keyboardImageButtonDelete.getWidth());

            keyboardImageButtonDelete = prepareBitmap(getResources().getDrawable(R.drawable.keyboard_bouton_supprimer),
                    (int) (keyboardImageButtonDelete.getWidth() * coeffButton),
                    (int) (keyboardImageButtonDelete.getHeight() * coeffButton));

            // In oob mode the scaled button is replaced by the 1×1 white placeholder again.
            if (isOob) {
                keyboardImageButtonDelete = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                keyboardImageButtonDelete.eraseColor(getResources().getColor(R.color.white));
            }

            // The button's right edge sits half a gap inside the keyboard's right edge, and it is
            // centred vertically in the PIN field strip.
            buttonX = HORIZONTAL_MARGIN_PX + keyboardWidth - keyboardImageButtonDelete.getWidth() - keySpaceWidth / 2;
            buttonY = VERTICAL_MARGIN_PX + keyboardSpacePinHeight / 2 - keyboardImageButtonDelete.getHeight() / 2;
            keyboardX = HORIZONTAL_MARGIN_PX;
            // The keyboard starts below the PIN field, with one margin above the field and one
            // between them.
            keyboardY = keyboardSpacePinHeight + 2 * VERTICAL_MARGIN_PX;

            if (isOob) {
                // Centre of the display, matching the centred text alignment used in oob mode.
                textX = metrics.widthPixels / 2;
            } else {
                textX = keyboardSpacePinX + HORIZONTAL_MARGIN_PX;
            }

            // Example: a field 120 high puts the baseline 80 below the field top.
            textY = keyboardSpacePinY + coeffTextInSpacePin * (float) keyboardSpacePinHeight;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        updateKeyboardView();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (null != keyboardImageResize) {
            canvas.drawBitmap(keyboardImageSpacePinResize, keyboardSpacePinX, keyboardSpacePinY, paint);
            canvas.drawBitmap(keyboardImageButtonDelete, buttonX, buttonY, paint);
            canvas.drawBitmap(keyboardImageResize, keyboardX, keyboardY, paint);

            if (isOob) {
                paint.setColor(getResources().getColor(R.color.color_text_pin));
                paint.setTextAlign(Paint.Align.CENTER);
            } else {
                paint.setColor(getResources().getColor(R.color.color_text_pin));
                paint.setTextAlign(Paint.Align.LEFT);
            }

            // Text height is half the PIN field height.
            paint.setTextSize(keyboardSpacePinHeight / 2);

            if (!isMouseDown) {
                // Case 0 shows the placeholder, 1 to 5 the matching mask, and default covers all
                // six digits entered.
                switch (currentPwdCharIndex) {

                    case 0:
                        canvas.drawText(codeSecret, textX, textY, paint);
                        break;
                    case 1:
                        canvas.drawText(fullUnderscorePattern1Point, textX, textY, paint);
                        break;
                    case 2:
                        canvas.drawText(fullUnderscorePattern2Point, textX, textY, paint);
                        break;
                    case 3:
                        canvas.drawText(fullUnderscorePattern3Point, textX, textY, paint);
                        break;
                    case 4:
                        canvas.drawText(fullUnderscorePattern4Point, textX, textY, paint);
                        break;
                    case 5:
                        canvas.drawText(fullUnderscorePattern5Point, textX, textY, paint);
                        break;
                    default:
                        canvas.drawText(fullUnderscorePattern6Point, textX, textY, paint);
                        break;
                }
            } else {
                paint.setColor(Color.parseColor(colorFeedback));
                // The highlight is one key minus both gaps, e.g. 346.67 − 2 × 34.67 ≈ 277.33 wide.
                final float rightRect = currentTouchX + (keySizeWidth - 2 * keySpaceWidth);
                final float bottomRect = currentTouchY + (keySizeHeight - 2 * keySpaceHeight);
                final RectF rect = new RectF(currentTouchX, currentTouchY, rightRect, bottomRect);

                canvas.drawRoundRect(rect, 10, 10, paint);
            }

            // Restores black so the bitmaps are not drawn with the text or highlight colour.
            paint.setColor(Color.BLACK);
        }
    }

    // Event listener du mousedown
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        final boolean ret = true;
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Half-open bounds keep the cell index below the column and row counts.
                if ((x >= keyboardX) && (x < keyboardX + keyboardWidth) && (y >= keyboardY)
                        && (y < keyboardY + keyboardHeight)) {
                    // Example: x = 400, keyboardX = 20, key width 346.67 gives 1.096, so column 1.
                    int placeX = (int) ((x - keyboardX) / keySizeWidth);
                    int placeY = (int) ((y - keyboardY) / keySizeHeight);

                    // Keys whose value is 0, or any key once the PIN is full, leave isMouseDown
                    // unchanged and show no highlight.
                    if (!isEmpty(placeX, placeY, getCurrentCharIndex())) {
                        isMouseDown = true;
                        keySelectedXY(placeX, placeY);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if ((x >= keyboardX) && (x < keyboardX + keyboardWidth) && (y >= keyboardY)
                        && (y < keyboardY + keyboardHeight)) {
                    int placeX = (int) ((x - keyboardX) / keySizeWidth);
                    int placeY = (int) ((y - keyboardY) / keySizeHeight);

                    if (!isEmpty(placeX, placeY, getCurrentCharIndex())) {
                        isMouseDown = true;
                        keySelectedXY(placeX, placeY);
                    }
                } else {
                    // Sliding off the keyboard removes the highlight.
                    isMouseDown = false;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Cleared first so that keySelectedXY below stores the value instead of only
                // highlighting.
                isMouseDown = false;

                // Inclusive hit test on the delete button, checked before the keyboard; a hit
                // clears the whole PIN.
                if ((x >= buttonX) && (x <= buttonX + keyboardImageButtonDelete.getWidth()) && (y >= buttonY)
                        && (y <= buttonY + keyboardImageButtonDelete.getHeight())) {

                    if (!isNoAcceptButtonDelete) {
                        clearPassword();
                    }
                } else if ((x >= keyboardX) && (x < keyboardX + keyboardWidth) && (y >= keyboardY)
                        && (y < keyboardY + keyboardHeight)) {
                    int placeX = (int) ((x - keyboardX) / keySizeWidth);
                    int placeY = (int) ((y - keyboardY) / keySizeHeight);

                    if (!isEmpty(placeX, placeY, getCurrentCharIndex())) {
                        keySelectedXY(placeX, placeY);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                isMouseDown = false;
                invalidate();
                break;
        }
        return ret;
    }

    /**
     * True once all digits are in, which also stops lookups past the last table; otherwise true
     * for keys whose value is 0.
     */
    private boolean isEmpty(int colum, int row, int currentSecretCodeChar) {
        return currentSecretCodeChar >= PASSWORD_LENGTH
                || 0 == getSGValueInArray(colum, row, currentSecretCodeChar);
    }

    /**
     * Example with 3 columns and 4 rows: digit 2, column 1, row 2 gives flat index 3 × 2 + 1 = 7
     * and table index 12 × 2 + 7 = 31.
     */
    private int getSGValueInArray(int colum, int row, int currentSecretCodeChar) {
        int indexInFlatKeyboard = keyboardColumCount * row + colum;
        //the index is translated to currentSecretCodeChar to support the other SG tables
        int indexInSGArray = keyboardColumCount * keyboardRowCount * currentSecretCodeChar + indexInFlatKeyboard;

        return keyboardTab[indexInSGArray];
    }

    /**
     * Stores the value for the current digit from its own table and advances the count; the
     * callback gets onPinLengthOK on the sixth digit and onPinLengthNOK before. Ignored once full.
     */
    public void saveKeySelected(int colum, int row) {
        if (currentPwdCharIndex < PASSWORD_LENGTH) {
            int index = currentPwdCharIndex;
            int value = getSGValueInArray(colum, row, index);

            currentPwd[currentPwdCharIndex] = value;

            ++currentPwdCharIndex;

            if (currentPwdCharIndex == PASSWORD_LENGTH) {

                if (activityContext instanceof VirtualKeyboardViewCallbacks) {
                    ((VirtualKeyboardViewCallbacks) activityContext).onPinLengthOK();
                }
            } else {
                if (activityContext instanceof VirtualKeyboardViewCallbacks) {
                    ((VirtualKeyboardViewCallbacks) activityContext).onPinLengthNOK();
                }
            }
        }
    }

    /**
     * Both branches reduce to placeX × keySizeWidth + keyboardX + keySpaceWidth, e.g. column 1
     * gives 346.67 + 20 + 34.67 ≈ 401.33.
     */
    private void keySelectedXY(int placeX, int placeY) {

        if (placeX == 0) {
            currentTouchX = keyboardX + keySpaceWidth;
        } else {
            currentTouchX = placeX * (keySizeWidth - 2 * keySpaceWidth + 2 * keySpaceWidth) + keyboardX
                    + keySpaceWidth;
        }

        if (placeY == 0) {
            currentTouchY = keyboardY + keySpaceHeight;
        } else {
            currentTouchY = placeY * (keySizeHeight - 2 * keySpaceHeight + 2 * keySpaceHeight)
                    + keyboardY + keySpaceHeight;
        }

        // Only the ACTION_UP path reaches here with isMouseDown false, so only release stores a
        // digit.
        if (!isMouseDown) {
            saveKeySelected(placeX, placeY);
        }
    }

    public boolean isPinLengthOk() {
        return (currentPwdCharIndex == PASSWORD_LENGTH);
    }

    /**
     * Resets the count and swaps in a zeroed array, notifies onPinLengthNOK and redraws; used by
     * setKeyboard and the delete button.
     */
    public void clearPassword() {
        currentPwdCharIndex = 0;
        currentPwd = new int[PASSWORD_LENGTH];

        if (activityContext instanceof VirtualKeyboardViewCallbacks) {
            ((VirtualKeyboardViewCallbacks) activityContext).onPinLengthNOK();
        }

        invalidate();
    }

    /**
     * Returns the live array, which clearPassword replaces, so a held reference keeps the old
     * values.
     */
    public int[] getPin() {
        return currentPwd;
    }

    /**
     * Comma-joins all six slots, with 0 for slots not entered, e.g. "3,7,0,0,0,0".
     */
    public String getPinAsString() {
        String codeSec = "";
        for (int i = 0; i < currentPwd.length; i++) {
            codeSec += currentPwd[i];
            if (i < currentPwd.length - 1) {
                codeSec += ",";
            }
        }

        return codeSec;
    }

    private int getCurrentCharIndex() {
        return currentPwdCharIndex;
    }

    /**
     * Unboxes each element; a null element throws NullPointerException.
     */
    private int[] toIntArray(List<Integer> list) {
        int[] ret = new int[list.size()];
        int i = 0;
        for (Integer e : list) {
            ret[i++] = e.intValue();
        }

        return ret;
    }

    public boolean isNoAcceptButtonDelete() {
        return isNoAcceptButtonDelete;
    }

    /**
     * When true, taps on the delete button are ignored.
     */
    public void setNoAcceptButtonDelete(boolean isNoAcceptButtonDelete) {
        this.isNoAcceptButtonDelete = isNoAcceptButtonDelete;
    }
}
