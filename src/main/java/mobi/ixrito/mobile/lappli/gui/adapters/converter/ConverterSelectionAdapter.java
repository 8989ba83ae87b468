/*
 * Lists every given currency rate with its code, title and flag, plus a green or gray check image
 * that reflects its favorite flag. Tapping a row flips that flag on the entity held in the list,
 * saves it through DBConverterHelper, and rebinds the row so the check image follows. Favorite
 * flags changed here are what ConverterHomeAdapter.insertRate later reads back from the database.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.converter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.persistence.db.converter.DBConverterRateEntity;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBConverterHelper;

public class ConverterSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entities shared with the caller; toggleSelection changes them in place.
     */
    private List<DBConverterRateEntity> rates;

    public ConverterSelectionAdapter(List<DBConverterRateEntity> rates) {
        this.rates = rates;
    }

    private void toggleSelection(int position) {
        DBConverterRateEntity rate = rates.get(position);
        // The list's own entity is changed and then saved, so the list and the database hold the
        // same flag when the row is rebound.
        rate.setFavorite(!rate.isFavorite());
        DBConverterHelper.updateCurrency(rate);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Always true, since onCreateViewHolder creates only SelectionViewHolder rows.
        if (holder instanceof SelectionViewHolder) {
            final SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;

            DBConverterRateEntity rate = rates.get(position);
            selectionViewHolder.textCode.setTypeface(FontHelper.getSemiBoldTypeFace());
            selectionViewHolder.textName.setTypeface(FontHelper.getRegularTypeFace());
            selectionViewHolder.textCode.setText(rate.getCode());
            // The title is prefixed with " - " so it reads after the code shown in the text view
            // beside it.
            selectionViewHolder.textName.setText(" - " + rate.getCurrency().getTitle());
            selectionViewHolder.imageFlag.setImageResource(rate.getCurrency().getIdDrawable());

            if (rate.isFavorite()) {
                selectionViewHolder.imageCheck.setImageResource(R.drawable.check_green);
            } else {
                selectionViewHolder.imageCheck.setImageResource(R.drawable.check_gray);
            }

            selectionViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays correct after rows have moved.
                    toggleSelection(selectionViewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is not used here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entry_converter_selection, parent, false);
        return new SelectionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    public static class SelectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.entry_converter_selection_root)
        protected View rootView;
        @BindView(R.id.entry_converter_selection_code_tv)
        protected TextView textCode;
        @BindView(R.id.entry_converter_selection_name_tv)
        protected TextView textName;
        @BindView(R.id.entry_converter_selection_check_iv)
        protected ImageView imageCheck;
        @BindView(R.id.entry_converter_selection_flag_iv)
        protected ImageView imageFlag;

        public SelectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
