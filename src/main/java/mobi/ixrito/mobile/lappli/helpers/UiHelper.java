package mobi.ixrito.mobile.lappli.helpers;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * Helper to manage any ui element
 */
public final class UiHelper {

    /**
     * Callback which allows user to react when a view is clicked
     */
    public interface CustomClickableSpan {
        /**
         * Method to react when a user clicks on a text
         * @param pViewId Id of the view on which user has clicked
         */
        void onClick(final int pViewId);
    }

    /**
     * Private constructor to enforce it never to be instanciated
     */
    private UiHelper() {}

    /**
     * Sets the view's background to the given resource.
     * Take care to the padding : indeed, this method allows to call {@link android.view.View#setBackgroundResource(int)}
     * and to automatically reset the padding to what it was before the background changing
     * @param pView the view
     * @param pResId The identifier of the drawable to use as the background of the view,
     *               or 0 to remove the background.
     * @see {@link View#setBackgroundResource(int)}
     */
    public static void setBackgroundDrawable(final View pView, final int pResId) {
        // setBackgroundResource can replace the padding with the new drawable's own padding, so it
        // is saved first and restored afterwards.
        final int[] padding = new int[] {
                pView.getPaddingLeft(), pView.getPaddingTop(), pView.getPaddingRight(), pView.getPaddingBottom()
        };
        pView.setBackgroundResource(pResId);
        pView.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    /**
     * Sets the view's image to the given resource.
     * Take care to the padding : indeed, this method allows to call {@link android.widget.ImageButton#setImageResource(int)}
     * and to automatically reset the padding to what it was before setting the image
     * @param pImg the imageButton
     * @param pResId the resource identifier of the drawable
     * @see {@link ImageButton#setImageResource(int)}
     */
    public static void setImageResource(final ImageButton pImg, final int pResId) {
        // Same padding save and restore as setBackgroundDrawable, around the image change.
        final int[] padding = new int[] {
                pImg.getPaddingLeft(), pImg.getPaddingTop(), pImg.getPaddingRight(), pImg.getPaddingBottom()
        };
        pImg.setImageResource(pResId);
        pImg.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    /**
     * Allow to put an underlined text in a specified color and to notify {@link CustomClickableSpan}
     * about the click on the view
     * @param pText text
     * @param pColor color ressource id
     * @param pCustomClickableSpan {@link UiHelper.CustomClickableSpan}
     */
    public static void setHighlightText(final TextView pText, final int pColor, final CustomClickableSpan pCustomClickableSpan) {
        // Highlights the whole current text, from 0 to its length.
        setHighlightText(pText, pColor, pCustomClickableSpan, 0, pText.length());
    }

    /**
     * Log view location with position X and Y
     * @param pView View to want to know screen position
     * @param viewName name of the view used in the log
     */
    public static void printPositions(final View pView, final String viewName) {
        // Receives x then y, in absolute screen pixels.
        final int[] lLocation = new int[2];
        pView.getLocationOnScreen(lLocation);
        LogHelper.logVerbose("Position of view " + viewName + " : x = " + lLocation[0] + ", y = " + lLocation[1]);
    }

    /**
     * Allow to put an underlined text in a specified color and to notify {@link CustomClickableSpan}
     * about the click on the view
     * @param pText text
     * @param pColor color ressource id
     * @param pCustomClickableSpan {@link UiHelper.CustomClickableSpan}
     * @param pStartIndice start of the highlighted part
     * @param pEndIndice end of the highlighted part
     */
    public static void setHighlightText(
            final TextView pText, final int pColor, final CustomClickableSpan pCustomClickableSpan,
            final int pStartIndice, final int pEndIndice
    ) {
        // pColor is a color state list resource; the span takes its color from the link color set
        // here.
        pText.setLinkTextColor(SGContext.getContext().getResources().getColorStateList(pColor));
        final SpannableString spanText = new SpannableString(pText.getText());

        // The span's own onClick does nothing; clicks reach the caller through the view's click
        // listener below.
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }
        };

        // Indices must lie within the text with start not after end, or setSpan throws; with no
        // flags the span does not grow when text is inserted at its edges.
        spanText.setSpan(cs, pStartIndice, pEndIndice, 0);
        pText.setText(spanText);
        pText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View hrefView) {
                // With a null callback clicks are ignored; the callback receives the TextView's
                // id, not the span.
                if (pCustomClickableSpan != null) {
                    pCustomClickableSpan.onClick(pText.getId());
                }
            }
        });

        // LinkMovementMethod lets the text view pass touches to the clickable span.
        pText.setMovementMethod(new LinkMovementMethod());
    }
}
