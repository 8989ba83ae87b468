package mobi.ixrito.mobile.lappli.models.stocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

/**
 * Permit to create a custom View for one Stock index element.<br>
 *
 */
public class StockIndexEntry implements Serializable, StockRow {

    /**
     * View of the entry.
     */
    private transient View mView;

    /**
     * Model of the entry.
     */
    protected SEIndexEntity mModel;
    private HashMap<String, String> alias;

    /**
     * Read only when the view is first inflated, so useDeleteView must be called before the first
     * getView.
     */
    private int rowView = R.layout.entry_stocks_index_info;

    public StockIndexEntry(SEIndexEntity model) {
        mModel = model;
    }

    @Override
    public View getView(LayoutInflater mInflater, StockRow stockRow) {
        // Inflated once and reused; later calls only refresh it from the model. The row argument
        // is not used.
        if (mView == null) {
            mView = mInflater.inflate(rowView, null);
        }
        updateViewWithModel();

        return mView;
    }

    @Override
    public View getHeaderView(LayoutInflater mInflater, StockRow stockRow) {
        // Index rows contribute an empty header view.
        return new View(SGContext.getContext());
    }

    /**
     * Updates the current View with the Entry model data.
     */
    private void updateViewWithModel() {
        TextView name = (TextView) mView.findViewById(R.id.name);
        TextView valuePts = (TextView) mView.findViewById(R.id.valuePts);
        TextView valuePercent = (TextView) mView.findViewById(R.id.valuePercent);
        ImageView indicatorArrow = (ImageView) mView.findViewById(R.id.indicatorArrow);

        // Runs even with a null model: a null model, null percent or non-numeric percent falls
        // back to green through the caught NullPointerException or NumberFormatException.
        indicatorArrow.setImageResource(getArrowImageResource());
        valuePercent.setTextColor(getColorForPercentValue(SGContext.getContext()));

        if (mModel != null) {
            name.setText(getFormatedName());

            if (mModel.getValue() != null) {
                // The decimal point is shown as a comma, e.g. "4521.3" becomes "4521,3 Pts"; stock
                // values (SEValueEntity) get no " Pts" suffix.
                String formatedValue = mModel.getValue().replace(".", ",");

                if (!(mModel instanceof SEValueEntity)) {
                    formatedValue += " Pts";
                }
                valuePts.setText(formatedValue);
            }
            if (mModel.getVariationPercent() != null) {
                String formatedVariation = mModel.getVariationPercent();
                // The sign is added before the separator swap because Float.valueOf needs the dot:
                // "1.25" becomes "+1.25", then "+1,25 %".
                formatedVariation = addPlusSimbol(formatedVariation).replace(".", ",");
                valuePercent.setText(formatedVariation + " %");
            }
        }

        valuePercent.setTypeface(FontHelper.getBoldTypeFace());
    }

    /**
     * Updates the current View with the new model and then calls the update of the View.
     *
     * @param newModel the SEIndexEntity new Model.
     */
    public void updateViewWithNewModel(SEIndexEntity newModel) {
        setModel(newModel);
        updateViewWithModel();
    }

    /**
     * Gets the formatted name depending if it has a special name assigned in the StockIndexesEnum enumeration.
     *
     * @return the name of the index.
     * @see StockDataHelper.StockIndexesEnum
     */
    public String getFormatedName() {
        // For indexes this writes the display name back into the model on every view update;
        // values keep their own name.
        if (!(mModel instanceof SEValueEntity)) {
            mModel.setName(StockDataHelper.getDisplayedIndexName(mModel));
        }
        return mModel.getName();
    }

    /**
     * Gets the image resource id of the entry info model.
     *
     * @return the image resource id.
     */
    private int getArrowImageResource() {
        int arrowImage = R.drawable.diagonal_up_right_green_arrow;
        try {
            // Zero keeps the up arrow; only strictly negative values switch to the down arrow.
            float value = Float.valueOf(mModel.getVariationPercent());
            if (value < 0) {
                arrowImage = R.drawable.diagonal_down_right_red_arrow;
            }
        } catch (NullPointerException e) {
            arrowImage = R.drawable.diagonal_up_right_green_arrow;
        } catch (NumberFormatException e) {
            arrowImage = R.drawable.diagonal_up_right_green_arrow;
        }
        return arrowImage;
    }

    /**
     * Adds the plus symbol '+' at the beginning of a String value.<br>
     * e.g. 78.98 => +78.98
     *
     * @param n the value to be formatted.
     * @return the same value but with the sign at the beginning.
     */
    private String addPlusSimbol(final String n) {
        // Null or unparseable input gives "N/A"; zero and negatives come back unchanged, e.g.
        // "-0.5" stays "-0.5".
        String rtn = "N/A";
        try {
            if (Float.valueOf(n) > 0) {
                rtn = "+" + n;
            } else {
                rtn = n;
            }
            if (Float.valueOf(n) == 0) {
                rtn = "" + n;
            }
        } catch (NumberFormatException e) {
        } catch (NullPointerException ne) {
        }

        return rtn;
    }

    /**
     * Converts a String value into a float one.
     *
     * @param valuePercent the value to be converted.
     * @return the converted float.
     */
    private float getFloatValue(String valuePercent) {
        float vPercent = 0;
        try {
            vPercent = Float.parseFloat(valuePercent);
        } catch (NumberFormatException nfe) {
            return vPercent;
        } catch (NullPointerException e) {
            return vPercent;
        }
        return vPercent;
    }

    /**
     * Gets the color for the percent value. Green if the value is positive and red if it is negative.
     *
     * @param ctx the application context.
     * @return the color id.
     */
    private int getColorForPercentValue(Context ctx) {

        int red = ctx.getResources().getColor(R.color.stock_red_arrow);
        int green = ctx.getResources().getColor(R.color.stock_green_arrow);

        try {
            float value = Float.valueOf(mModel.getVariationPercent());
            if (value < 0) {
                return red;
            }
        } catch (NullPointerException ne) {
            return green;
        } catch (NumberFormatException nfe) {
            return green;
        }
        return green;
    }

    @Override
    public String getComparatorValue() {
        // The raw percent string from the model, with a dot decimal and no added sign, possibly
        // null.
        return mModel.getVariationPercent();
    }

    @Override
    public int getType() {
        // Index rows are type 1; StockSortedIndexEntry overrides this with 0.
        return 1;
    }

    @Override
    public void onClick() {

    }

    /**
     * Getters and setters
     */

    public SEIndexEntity getModel() {
        return mModel;
    }

    public void setModel(SEIndexEntity mModel) {
        this.mModel = mModel;
    }

    public View getView() {
        return mView;
    }

    /**
     * The given view is filled at once, so it must contain the entry layout ids.
     */
    public void setView(View mView) {
        this.mView = mView;
        updateViewWithModel();
    }

    /**
     * Has no effect once the view has been inflated.
     */
    public void useDeleteView() {
        rowView = R.layout.entry_stocks_index_info_delete;
    }
}
