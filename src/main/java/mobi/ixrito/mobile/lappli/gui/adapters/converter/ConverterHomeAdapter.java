/*
 * Lists the favorite currency rates in a RecyclerView, with one footer row after the last rate.
 * Each rate row shows the base amount multiplied by that currency's rate for the current base,
 * where the base is USD or otherwise EUR. setBase changes the base and rebinds the rows.
 * swapCurrency moves the base currency out of the list and puts the other currency back in
 * priority order. Each row sits in a SwipeLayout with a delete button that clears the favorite
 * flag in the database and removes the row. Taps on a row or on the footer go out through the
 * callbacks.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.converter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.persistence.db.converter.DBConverterRateEntity;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBConverterHelper;

public class ConverterHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, stored as given and changed in place by insertRate, removeRate and
     * deselectCurrency; its size also fixes the footer position.
     */
    private List<DBConverterRateEntity> rates;
    private ConverterHomeCallbacks callbacks;

    /**
     * Empty until setBase is called; any value other than USD makes rows read the EUR rate.
     */
    private String baseCurrency = "";
    /**
     * With this default of 1, rows show the raw rates until setBase supplies an amount.
     */
    private double baseAmount = 1.0;
    /**
     * Codes of swiped rows, as tracked by the swipe listener; an empty string means none is
     * recorded.
     */
    private String openCode = "";
    private String previousOpenCode = "";

    public interface ConverterHomeCallbacks {
        void onCurrencySelected(String currencyCode);
        void onAddValuePressed();
    }

    private ConverterHomeCallbacks noOpCallbacks = new ConverterHomeCallbacks() {
        @Override
        public void onCurrencySelected(String currencyCode) {}
        @Override
        public void onAddValuePressed() {}
    };

    public ConverterHomeAdapter(List<DBConverterRateEntity> rates, ConverterHomeCallbacks callbacks) {
        this.rates = rates;
        this.callbacks = callbacks;
    }

    /**
     * Saves the cleared favorite flag through DBConverterHelper before dropping the row. The code
     * must be in the list, because indexOfCode returns -1 otherwise.
     */
    private void deselectCurrency(String code){
        DBConverterRateEntity entity = rates.get(indexOfCode(code));
        entity.setFavorite(false);
        DBConverterHelper.updateCurrency(entity);
        removeRate(code);
    }

    /**
     * Linear search by code that returns -1 when no entry matches.
     */
    private int indexOfCode(String code) {
        for (int i = 0; i < getRates().size(); i++) {
            if (getRates().get(i).getCode().equals(code)) {
                return i;
            }
        }

        return -1;
    }

    private void insertRate(String code) {
        // The entity is read from the database, so a currency that is not a favorite there is
        // skipped and no row is added.
        DBConverterRateEntity entity = DBConverterHelper.getCurrencyEntryByCode(code);

        // Do not insert / push the rate which are not favorites
        if(entity.isFavorite()) {
            // Defaults to rates.size(), the slot just before the footer, which is used when no
            // entry sorts after the new one.
            int position = getItemCount() - 1;

            for (int i = 0; i < getRates().size(); i++) {
                // Keeps the order by priority, then by code. For example, with AUD(1), CAD(2),
                // GBP(2), inserting EUR(2) passes CAD because CAD sorts before EUR, and stops at
                // GBP, giving position 2.
                if (getRates().get(i).getPriority() > entity.getPriority()
                        || (getRates().get(i).getPriority() == entity.getPriority()
                        && getRates().get(i).getCode().compareTo(code) > 0)) {
                    position = i;
                    break;
                }
            }

            getRates().add(position, entity);
            notifyItemInserted(position);
        }
    }

    private void removeRate(String code) {
        // Removes only the first match; the break stops the loop once indexes have shifted, and an
        // absent code changes nothing.
        for (int i = 0; i < getRates().size(); i++) {
            if (getRates().get(i).getCode().equals(code)) {
                getRates().remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Keeps the base currency out of the rows. With USD as the base, the USD row leaves and the
     * EUR row comes back if EUR is still a favorite, and the reverse happens for EUR. Any other
     * code does nothing.
     */
    public void swapCurrency(String currency) {
        if (currency.equals("USD")) {
            removeRate("USD");
            insertRate("EUR");
        } else if (currency.equals("EUR")) {
            removeRate("EUR");
            insertRate("USD");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConverterHomeViewHolder) {
            ConverterHomeViewHolder converterHomeViewHolder = (ConverterHomeViewHolder) holder;

            final DBConverterRateEntity rate = rates.get(position);

            // The listener is set on every bind and captures this position's rate, so the code
            // checks below refer to the entity shown in this row.
            converterHomeViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            converterHomeViewHolder.swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
            converterHomeViewHolder.swipeLayout.k(new SwipeLayout.SwipeListener() {
                // The callbacks carry no position, so the swiped entries are tracked by their code:
                // openCode for the current one, previousOpenCode for the one rebound on the next bind.
                @Override
                public void e(SwipeLayout swipeLayout) {

                    // When a different row is swiped, the code recorded so far moves to
                    // previousOpenCode and that row is rebound, so the bind step further down
                    // reaches it.
                    if(!rate.getCode().equals(openCode)) {
                        previousOpenCode = openCode;
                        notifyItemChanged(indexOfCode(previousOpenCode));
                        openCode = rate.getCode();
                    }

                }

                @Override
                public void a(SwipeLayout layout) {

                }

                @Override
                public void b(SwipeLayout layout) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }


                @Override
                public void f(SwipeLayout layout) {

                    // Forgets this row's code in whichever slot holds it, checking
                    // previousOpenCode before openCode.
                    if(rate.getCode().equals(previousOpenCode)) {
                        previousOpenCode = "";
                    } else if(rate.getCode().equals(openCode)) {
                        openCode = "";
                    }

                }
            });

            // Applies only to the row displaced by a later swipe, which is reached through the
            // rebind requested in the listener above.
            if (rate.getCode().equals(previousOpenCode)) {
                converterHomeViewHolder.swipeLayout.n();
            }


            converterHomeViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the code rather than the position, so the right entry is found even
                    // if rows have shifted since binding.
                    deselectCurrency(rate.getCode());
                }
            });

            converterHomeViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onCurrencySelected(rate.getCode());
                }
            });

            converterHomeViewHolder.textValue.setTypeface(FontHelper.getRegularTypeFace());

            converterHomeViewHolder.imageFlag.setImageResource(rate.getCurrency().getIdDrawable());
            converterHomeViewHolder.textName.setText(rate.getCurrency().getTitle());
            converterHomeViewHolder.textName.setTypeface(FontHelper.getRegularTypeFace());
            converterHomeViewHolder.textCode.setText(rate.getCode());
            converterHomeViewHolder.textCode.setTypeface(FontHelper.getSemiBoldTypeFace());

            // For the TXP entry with a zero rate toward the current base (the USD rate for USD,
            // the EUR rate for EUR), the arrow and the configure text replace the computed value.
            // With any other base this branch is never taken.
            if (rate.getCode().equals("TXP") &&
                    ((baseCurrency.equals("USD") && rate.getUsdRate() == 0) || (baseCurrency.equals("EUR") && rate.getEurRate() == 0))
            ) {
                converterHomeViewHolder.imageArrow.setVisibility(View.VISIBLE);
                converterHomeViewHolder.textValue.setText(R.string.converter_configure_title);
            } else {
                converterHomeViewHolder.imageArrow.setVisibility(View.GONE);

                // Any base other than USD reads the EUR rate. For example, an EUR rate of 1.1 with
                // a base amount of 20 gives 22, which is formatted by ConversionHelper with the
                // argument 4.
                double rawRate = baseCurrency.equals("USD") ? rate.getUsdRate() : rate.getEurRate();
                double value = rawRate * baseAmount;
                converterHomeViewHolder.textValue.setText(ConversionHelper.convertDoubleToStringDecimal(value,4));
            }
        } else if (holder instanceof ConverterHomeFooterViewHolder) {
            ConverterHomeFooterViewHolder converterHomeFooterViewHolder = (ConverterHomeFooterViewHolder) holder;

            // The footer shows no rate data; its click only reports onAddValuePressed.
            converterHomeFooterViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onAddValuePressed();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the footer, matching getItemViewType; any other type gets a rate row.
        if (viewType == 0) {
            View view = LayoutInflater.from(SGContext.getContext()).inflate(R.layout.entry_converter_home_footer, parent, false);
            return new ConverterHomeFooterViewHolder(view);
        }

        View view = LayoutInflater.from(SGContext.getContext()).inflate(R.layout.entry_converter_home, parent, false);
        return new ConverterHomeViewHolder(view);
    }

    public void setRates(List<DBConverterRateEntity> rates) {
        this.rates = rates;
        // Replaces the whole list, so every row, including the footer, is rebound.
        notifyDataSetChanged();
    }

    public void setBase(String base, double value) {
        baseCurrency = base;
        baseAmount = value;
        // Rebinds only the rate rows, positions 0 to size minus one, because the footer does not
        // depend on the base.
        notifyItemRangeChanged(0, rates.size());
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still shows it at position 0.
        return rates.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last rate is the footer.
        if (position == rates.size()) {
            return 0;
        }

        return 1;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it reach the adapter's
     * rows without any notification.
     */
    public List<DBConverterRateEntity> getRates() {
        return rates;
    }

    public static class ConverterHomeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.entry_converter_home_swipe_layout)
        protected SwipeLayout swipeLayout;
        @BindView(R.id.entry_converter_home_swipe_root)
        protected RelativeLayout rootView;
        @BindView(R.id.entry_converter_home_code_tv)
        protected TextView textCode;
        @BindView(R.id.entry_converter_home_name_tv)
        protected TextView textName;
        @BindView(R.id.entry_converter_home_value_tv)
        protected TextView textValue;
        @BindView(R.id.entry_converter_home_flag_iv)
        protected ImageView imageFlag;
        @BindView(R.id.entry_converter_home_arrow_iv)
        protected ImageView imageArrow;
        @BindView(R.id.entry_converter_home_trash_bt)
        protected ImageButton deleteButton;

        public ConverterHomeViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row's views by their ids.
            ButterKnife.bind(this, itemView);
        }

    }

    public static class ConverterHomeFooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.entry_converter_home_footer_layout)
        protected LinearLayout rootLayout;
        @BindView(R.id.entry_converter_home_footer_tv)
        protected TextView textValue;
        @BindView(R.id.entry_converter_home_footer_iv)
        protected ImageView imageAdd;

        public ConverterHomeFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
