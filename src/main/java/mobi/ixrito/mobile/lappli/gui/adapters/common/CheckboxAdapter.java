/*
 * Shows consent items as checkbox rows and tells a listener when every item is ticked. The adapter
 * acts as the ConsentCheckListener of each view holder. Binding reads a row's state from the
 * adapter. Each click reports back through onCheckedChanged, which updates the ticked set and
 * compares its size with the item count.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.R;

public class CheckboxAdapter extends RecyclerView.Adapter<CheckboxAdapter.CheckboxValidationViewHolder> implements ConsentCheckListener {

    private List<ConsentItem> items = new ArrayList<>();
    /**
     * Ticked items keyed by id; comparing its size with items.size() decides when all are ticked.
     */
    private Map<String, ConsentItem> checkedItems = new HashMap<>();
    /**
     * Held weakly, so the adapter does not keep the listener from being garbage collected.
     */
    private WeakReference<ValidationListener> listener;

    public CheckboxAdapter(List<ConsentItem> checkboxInformation, ValidationListener validationListener) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach it.
        this.items.addAll(checkboxInformation);
        this.listener = new WeakReference<>(validationListener);
    }

    @Override
    public boolean isChecked(ConsentItem item) {
        return checkedItems.get(item.getId()) != null;
    }

    @Override
    public void onCheckedChanged(ConsentItem item, boolean isChecked) {
        if (isChecked) {
            checkedItems.put(item.getId(), item);
        } else {
            checkedItems.remove(item.getId());
        }

        // With three items, this fires when the third is ticked. Unticking one drops the size to
        // two, and ticking it again fires a second time.
        if (checkedItems.size() == items.size()) {
            listener.get().onAllCheckboxesValidated();
        }
    }

    @Override
    public void onBindViewHolder(CheckboxValidationViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public CheckboxValidationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox_validation, parent, false);
        return new CheckboxValidationViewHolder(view, this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ValidationListener {
        void onAllCheckboxesValidated();
    }

    static final class CheckboxValidationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.consent_checkbox) protected AppCompatCheckBox checkBox;
        @BindView(R.id.consent_label) protected TextView consentName;
        private ConsentCheckListener listener;

        private CheckboxValidationViewHolder(View itemView, ConsentCheckListener consentCheckListerner) {
            super(itemView);
            this.listener = consentCheckListerner;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final ConsentItem item) {
            consentName.setText(item.getLabel());
            // Rows are recycled, so the state comes from the adapter rather than staying from the
            // item this holder showed before.
            checkBox.setChecked(listener.isChecked(item));
            // The listener is replaced on every bind so a click reports the item shown now, not
            // one bound earlier.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCheckedChanged(item, ((AppCompatCheckBox) v).isChecked());
                }
            });
        }
    }
}
