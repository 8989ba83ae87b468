/*
 * Draws a scaled keyboard image split into a grid of columns by rows and turns touches on that
 * grid into a six-digit PIN. setKeyboard supplies the image, the grid size and a flat list of key
 * values holding one grid of values per PIN position, so the same cell can give a different value
 * for each digit. Layout is recomputed from the available width in onMeasure and onSizeChanged.
 * Touches map a point to a cell, look up its value for the current position and store it in
 * pinValues. The listener hears the new length after each press and after a reset, and gets a
 * completion call on the sixth press.
 */
package mobi.ixrito.mobile.lappli.gui.customs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;

/**
 * This view handles the internal logic of PIN entry on a virtual keyboard image.
 */
@SuppressLint("ViewConstructor") public class BetterVirtualKeyboardView extends View {

  /**
   * Optional; each callback site checks it for null first.
   */
  private PinListener listener;

  public boolean isPinComplete() {
    return pinIndex == 6;
  }

  /**
   * Returns the live array, so later presses write into it, while resetPin swaps in a new array
   * instead of clearing this one.
   */
  public int[] getPin() {
    return pinValues;
  }

  /**
   * onPinLengthNOK receives the digit count after each press below six and 0 after a reset;
   * onPinLengthOK takes its place on the sixth press.
   */
  public interface PinListener {
    void onPinLengthOK();

    void onPinLengthNOK(int currentPinLength);
  }

  /**
   * Available width without the horizontal padding; the image is scaled to fill it.
   */
  private int viewWidth;
  private int scaledHeight;
  private int scaledWidth;
  //puts the secret 6 pin values indexes when touching the vkeyboard
  private int pinIndex = 0;
  private int[] pinValues;
  private Bitmap placeholderBitmap;
  private Bitmap scaledBitmap;

  private Paint paint;

  /**
   * Flat table of columns*rows values for each PIN position, read by keyAt.
   */
  private int[] keyValues;
  private int columns, rows;
  /**
   * Top-left corner of the image inside the view, equal to the left and top padding.
   */
  private float offsetX, offsetY;
  private float keyWidth, keyHeight; // to handle touch event tile[x][y]

  /**
   * Top-left corner of the highlighted key, set by updateCursor.
   */
  private float cursorX;
  private float cursorY;
  /**
   * True while a finger rests on an unblocked key. The highlight is drawn only in this state, and
   * updateCursor records a press only when it is false.
   */
  private boolean dragging;
  private float keyPaddingX, keyPaddingY; // 0.0625 = 6.25% of the key size
  private int overlayColor;

  // reusable to reduce memory allocations
  private RectF selectionRect = new RectF();

  /**
   * Returns true when the pin is already complete, when no key values are set or when the key value is 0.
   */
  private boolean isKeyBlocked(int currentX, int currentY, int currentSecretCodeChar) {
    if (currentSecretCodeChar >= 6) return true;
    if (keyValues == null) return true;

    // Cells outside the checked range count as blocked. A touch exactly on the image's right edge
    // gives column 5 and is blocked in this way.
    try {
      return keyAt(currentX, currentY, currentSecretCodeChar) == 0;
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      return true;
    }
  }

  /**
   * Extracts the key value from the key values list
   *
   * @param x 0 to 4 included
   * @param y 0 to 1 included
   * @param currentSecretCodeChar 0 to 5 included
   * @return value of the key at the given position for the given pin digit
   * @throws IllegalArgumentException if an argument is out of range
   */
  private int keyAt(int x, int y, int currentSecretCodeChar) throws IllegalArgumentException {
    // These bounds fix a grid of five columns and two rows and six PIN positions, whatever the
    // columns and rows fields hold.
    if (x > 4 || x < 0) throw new IllegalArgumentException("column arg must be in [0;4]");
    if (y > 1 || y < 0) throw new IllegalArgumentException("row arg must be in [0;1]");
    if (currentSecretCodeChar > 05 || currentSecretCodeChar < 0) {
      throw new IllegalArgumentException("currentSecretCodeChar arg must be between [0;5]");
    }

    // With 5 columns and 2 rows each position owns 10 values; position 2, column 3, row 1 reads
    // index 2*10 + 1*5 + 3 = 28.
    int index = (currentSecretCodeChar * rows * columns) + (y * columns) + x;

    return keyValues[index];
  }

  private void updateCursor(int x, int y) {
    if (x == 0) {
      cursorX = offsetX + keyPaddingX;
    } else {
      // The bracket reduces to keyWidth, so cursorX = offsetX + keyPaddingX + x*keyWidth; with
      // keyWidth 200 and padding 12.5, column 2 starts at offsetX + 412.5.
      cursorX = offsetX + keyPaddingX + (x * ((keyWidth - (keyPaddingX * 2)) + (keyPaddingX * 2)));
    }

    if (y == 0) {
      cursorY = offsetY + keyPaddingY;
    } else {
      cursorY = offsetY + keyPaddingY + (y * ((keyHeight - (keyPaddingY * 2)) + (keyPaddingY * 2)));
    }

    // While dragging only the highlight moves; the value is recorded once updateCursor runs with
    // dragging false.
    if (!dragging) {
      pressKey(x, y);
    }
  }

  /**
   * Allocates a fresh six-slot array and tells the listener the length is now 0.
   */
  public void resetPin() {
    pinIndex = 0;
    pinValues = new int[6];
    if (listener != null) listener.onPinLengthNOK(0);
  }

  /**
   * Records the value of cell (x, y) for the next PIN position; presses after the sixth and
   * out-of-range cells are ignored.
   */
  public void pressKey(int x, int y) {
    if (pinIndex < 6) {
      try {
        int pressedKeyValue = keyAt(x, y, pinIndex);
        pinValues[pinIndex] = pressedKeyValue;
        pinIndex++;
        if (pinIndex == 6) {
          if (listener != null) listener.onPinLengthOK();
        } else {
          if (listener != null) listener.onPinLengthNOK(pinIndex);
        }
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Joins all six slots with commas, for example 3,0,7,1,9,2; slots not yet filled appear as 0.
   */
  public String getPinAsString() {
    String pinString = "";
    for (int i = 0; i < pinValues.length; i++) {
      pinString = pinString + pinValues[i];
      if (i < pinValues.length - 1) {
        pinString = pinString + ",";
      }
    }
    return pinString;
  }

  /**
   * Renders the drawable stretched to width by height into a new ARGB bitmap, or returns null for
   * a zero or negative size, which occurs while the view has no width yet.
   */
  private static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
    Bitmap bitmap = null;
    if (width < 1 || height < 1) return null;
    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    drawable.setBounds(0, 0, width, height);
    Canvas canvas = new Canvas(bitmap);
    drawable.draw(canvas);
    return bitmap;
  }

  public BetterVirtualKeyboardView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    initResources();
  }

  /**
   * Loads a built-in placeholder image so measuring and layout have a bitmap before setKeyboard
   * provides the real one.
   */
  private void initResources() {
    overlayColor = getResources().getColor(R.color.transparent_dark_grey_color);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.keyboard_placeholder);
  }

  private int[] toIntArray(List<Integer> list) {
    int[] ret = new int[list.size()];
    int i = 0;
    for (Integer e : list)
      ret[i++] = e.intValue();
    return ret;
  }

  /**
   * Scales the image to viewWidth, keeping its aspect ratio, then derives the key size and
   * padding. Example: a 500x200 image at viewWidth 1000 gives factor 2 and a 1000x400 bitmap, and
   * with 5 columns and 2 rows the keys are 200x200 with 12.5 padding.
   */
  private void recalculateLayout() {
    float scalingFactor = (float) viewWidth / placeholderBitmap.getWidth();
    scaledHeight = (int) (placeholderBitmap.getHeight() * scalingFactor);
    scaledWidth = (int) (placeholderBitmap.getWidth() * scalingFactor);
    scaledBitmap = drawableToBitmap(new BitmapDrawable(getResources(), placeholderBitmap), scaledWidth, scaledHeight);
    // When no bitmap can be made the previous key geometry stays as it was.
    if (scaledBitmap != null) {
      keyHeight = scaledHeight / (float) rows;
      keyWidth = scaledWidth / (float) columns;
      float padding = (1.0f / 16.0f);
      keyPaddingX = keyWidth * padding;
      keyPaddingY = keyHeight * padding;
      offsetX = getPaddingLeft();
      offsetY = getPaddingTop();
    }
  }

  /**
   * Set keyboard styles and images
   *
   * @param layout keyboard image
   * @param columns
   * @param rows
   * @param keyValues
   */
  public void setKeyboard(Bitmap layout, int columns, int rows, List<Integer> keyValues) {
    // The grid size and values are stored before recalculateLayout divides by rows and columns,
    // and resetPin runs last so the listener sees length 0 for the new keyboard.
    placeholderBitmap = layout;
    this.rows = rows;
    this.columns = columns;
    this.keyValues = toIntArray(keyValues);
    recalculateLayout();
    invalidate();
    resetPin();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (scaledBitmap != null) {

      canvas.drawBitmap(scaledBitmap, offsetX, offsetY, paint);

      paint.setColor(getResources().getColor(R.color.color_text_pin));
      paint.setTextAlign(Paint.Align.LEFT);

      // The highlight covers the key minus its padding on each side, starting at the corner set by
      // updateCursor.
      if (dragging) {
        paint.setColor(overlayColor);
        float left = cursorX;
        float top = cursorY;
        float right = cursorX + (keyWidth - (keyPaddingX * 2f));
        float bottom = cursorY + (keyHeight - (keyPaddingY * 2f));
        selectionRect.set(left, top, right, bottom);
        canvas.drawRoundRect(selectionRect, 0, 0, paint);
      }

      paint.setColor(Color.BLACK);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
    int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

    int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
    int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

    viewWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
    // Height follows the image's aspect ratio at the padded-out width, plus the vertical padding;
    // for example, width 1000 with no padding and a 500x200 image gives 400.
    int viewHeight = (viewWidth * placeholderBitmap.getHeight()) / placeholderBitmap.getWidth() + getPaddingBottom() + getPaddingTop();

    int idealWidth = sizeWidth;
    int idealHeight = viewHeight;

    int width;
    int height;

    if (modeWidth == MeasureSpec.EXACTLY) {
      // Must be this size
      width = sizeWidth;
    } else {
      width = idealWidth;
    }

    if (modeHeight == MeasureSpec.EXACTLY) {
      // keeps the image ratio
      height = idealHeight;
    } else if (modeHeight == MeasureSpec.AT_MOST) {
      // Can't be bigger than...
      height = Math.min(idealHeight, sizeHeight);
    } else {
      // Be whatever you want
      height = idealHeight;
    }

    setMeasuredDimension(width, height);
    // Rebuilds the scaled bitmap for the new width on every measure pass.
    recalculateLayout();
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // As in onMeasure, viewWidth is the width w without the horizontal padding.
    viewWidth = w - getPaddingLeft() - getPaddingRight();
    recalculateLayout();
  }

  /**
   * A key is entered only on ACTION_UP. DOWN and MOVE set dragging before calling updateCursor, so
   * they only move the highlight, while UP clears dragging first so updateCursor records the
   * press.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);

    float x = event.getX();
    float y = event.getY();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Touches outside the scaled image are ignored; points on its edges count as inside.
        if (x < offsetX || x > (offsetX + scaledWidth) || y < offsetY || y > (offsetY + scaledHeight)) {
          break;
        }

        // With offsetX 0 and keyWidth 200, x = 450 falls in column 2.
        int sx = (int) ((x - offsetX) / keyWidth);
        int sy = (int) ((y - offsetY) / keyHeight);

        if (!isKeyBlocked(sx, sy, getCurrentCharIndex())) {
          dragging = true;
          updateCursor(sx, sy);
        }
        break;

      case MotionEvent.ACTION_UP:
        dragging = false;
        if (x < offsetX || x > (offsetX + scaledWidth) || y < offsetY || y > (offsetY + scaledHeight)) {
          break;
        }
        sx = (int) ((x - offsetX) / keyWidth);
        sy = (int) ((y - offsetY) / keyHeight);

        if (!isKeyBlocked(sx, sy, getCurrentCharIndex())) {
          updateCursor(sx, sy);
        }
        break;

      case MotionEvent.ACTION_MOVE:
        // Moving outside the image drops the highlight, so a release out there enters nothing.
        if (x < offsetX || x > (offsetX + scaledWidth) || y < offsetY || y > (offsetY + scaledHeight)) {
          dragging = false;
          break;
        }
        sx = (int) ((x - offsetX) / keyWidth);
        sy = (int) ((y - offsetY) / keyHeight);

        if (!isKeyBlocked(sx, sy, getCurrentCharIndex())) {
          dragging = true;
          updateCursor(sx, sy);
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        break;

      default:
        // Other actions return without a redraw.
        return true;
    }

    invalidate();

    return true;
  }

  private int getCurrentCharIndex() {
    return pinIndex;
  }

  public void setCallbacks(PinListener l) {
    listener = l;
  }
}
