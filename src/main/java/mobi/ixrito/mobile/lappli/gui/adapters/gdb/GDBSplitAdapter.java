/*
 * Drives a RecyclerView that lets the user divide one parent operation into child splits, each
 * with a label, an amount and a category. The item list holds the parent row, the split rows and a
 * footer, and view types 1, 2 and 3 map these to their holders. The split rows' editor, focus and
 * back-press listeners push edits into the model through updateLabel or updateAmount and then call
 * validateSplits. validateSplits derives a SplitState from the splits and from the amount still
 * left to assign. It reports that state to the weakly held SplitListener and refreshes the footer,
 * which shows the remainder. addSplit appends a split prefilled with that remainder, and category
 * choice is delegated to the listener through onAskCategorize.
 */
package mobi.ixrito.mobile.lappli.gui.adapters.gdb;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.gui.customs.betterSdkViews.BetterEditText;
import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.FontHelper;
import mobi.ixrito.mobile.lappli.helpers.KeyboardHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.gdb.GDBPictoHelper;
import mobi.ixrito.mobile.lappli.models.gdb.split.AbstractGDBSplitEntity;
import mobi.ixrito.mobile.lappli.models.gdb.split.GDBSplitChildEntity;
import mobi.ixrito.mobile.lappli.models.gdb.split.GDBSplitFinishEntity;
import mobi.ixrito.mobile.lappli.models.gdb.split.GDBSplitParentOperationEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

import identifiers.IdGenerator;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * Adapter used display all splits
 */
public class GDBSplitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A WeakReference does not keep the activity reachable. Here it is only compared with null
     * before a category request.
     */
    private WeakReference<AbstractSgActivity> activityRef;
    /**
     * Each call site reads get() afresh and skips the callback once the listener is gone. In
     * validateSplits that means nothing is recomputed at all.
     */
    private WeakReference<SplitListener> listenerRef;
    /**
     * Layout: index 0 is always the parent operation and the splits follow in display order. After
     * construction the last entry is the GDBSplitFinishEntity footer. Several methods cast items.get(0)
     * and notify items.size() - 1, relying on this.
     */
    private List<AbstractGDBSplitEntity> items;
    /**
     * Starts as NOT_FINISH. addSplit resets it to that value, validateSplits recomputes it, and
     * the footer reads it when bound.
     */
    private SplitState splitState = SplitState.CURRENT_SPLIT_NOT_FINISH;

    /**
     * Builds the parent, the splits and the footer in that order. With no existing child
     * operations, one empty split is created through addSplit. At that point addSplit sees only
     * the parent (size 1), so it skips the remainder prefill, inserts at index 1 and already
     * reports CURRENT_SPLIT_NOT_FINISH to the listener.
     */
    public GDBSplitAdapter(GDBSplitParentOperationEntity parentOperation, AbstractSgActivity activity, SplitListener listener) {
        this.activityRef = new WeakReference(activity);
        this.listenerRef = new WeakReference(listener);
        items = new ArrayList<>();
        items.add(parentOperation);

        if (parentOperation.getOperation().getListChildOperations().isEmpty()) {
            addSplit();
        } else {
            for (OperationMobDTO split : parentOperation.getOperation().getListChildOperations()) {
                // Existing children are wrapped as they come, keeping the parent's child order.
                items.add(new GDBSplitChildEntity(split, parentOperation.getOperation()));
            }
        }

        // Added after the splits, so addSplit's insertion at size - 1 always lands later splits
        // before it.
        items.add(new GDBSplitFinishEntity());
    }

    /**
     * Returns |parent amount| minus the sum of |child amount| over all splits, subtracting in
     * BigDecimal on each value's decimal form. For example, a parent of -100.00 with splits of
     * 40.00 and 25.00 gives 35.00. The result goes negative when the splits exceed the parent.
     */
    private BigDecimal computeRemainingAmount() {
        BigDecimal remaining = BigDecimal.valueOf(Math.abs(GDBSplitParentOperationEntity.class.cast(items.get(0)).getOperation().getAmount()));
        for (AbstractGDBSplitEntity item : items) {
            if (item instanceof GDBSplitChildEntity) {
                remaining = remaining.subtract((BigDecimal.valueOf(Math.abs((((GDBSplitChildEntity) item).getChildOpe().getAmount())))));
            }
        }

        return remaining;
    }

    /**
     * Codes 1, 2 and 3 must match the branches of onCreateViewHolder. Any other entity type fails
     * fast.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof GDBSplitParentOperationEntity) {
            return 1; // operation
        } else if (items.get(position) instanceof GDBSplitChildEntity) {
            return 2; // split
        } else if (items.get(position) instanceof GDBSplitFinishEntity) {
            return 3; // add split
        } else {
            throw new IllegalStateException("Unknown entity type : " + items.get(position).getClass().getSimpleName());
        }
    }

    /**
     * Inserts a new split just before the footer. Once the list holds the parent, at least one
     * split and the footer (size > 2), the amount is prefilled with the remainder. For example, a
     * parent of 100.00 with splits of 30.00 and 50.00 gives 20.00. Otherwise the new
     * OperationMobDTO keeps its initial amount.
     */
    public void addSplit() {
        Double amount = 0.0;
        OperationMobDTO parent = GDBSplitParentOperationEntity.class.cast(items.get(0)).getOperation();
        OperationMobDTO childOperation = new OperationMobDTO();
        if (items.size() > 2) {
            amount = computeRemainingAmount().doubleValue();
            childOperation.setAmount(amount);
        }

        GDBSplitChildEntity splitHolder = new GDBSplitChildEntity(childOperation, parent);
        // Each split gets a fresh id from IdGenerator and inherits the parent's operation date.
        splitHolder.getChildOpe().setId(Long.toString(IdGenerator.getInstance().nextId()));
        splitHolder.getChildOpe().setDateOpe(parent.getDateOpe());

        // insert before the trailing item, or right after the parent operation when it is alone
        int position = items.size() - 1;

        // True only in the constructor's call, where the parent is alone, so the split is appended
        // at index 1.
        if (position == 0) {
            position++;
        }

        this.items.add(position, splitHolder);
        // A new split has no label or category yet, so the state drops back to NOT_FINISH. The
        // listener is told before the row insertion is notified.
        splitState = SplitState.CURRENT_SPLIT_NOT_FINISH;
        if (this.listenerRef.get() != null) {
            this.listenerRef.get().onSplitChangeState(splitState);
        }
        notifyItemInserted(position);
    }

    /**
     * Collects the split entities in display order into a new list. The entities are the adapter's
     * own objects, so changes made to them show up in the adapter.
     */
    public List<GDBSplitChildEntity> getSplits() {
        List<GDBSplitChildEntity> operationsHolderList = new ArrayList<>();
        for (AbstractGDBSplitEntity item : items) {
            if (GDBSplitChildEntity.class.isInstance(item)) {
                operationsHolderList.add(GDBSplitChildEntity.class.cast(item));
            }
        }
        return operationsHolderList;
    }

    /**
     * Copies the category and sub-category of the given operation onto the first split whose idOpe
     * equals it, then revalidates. With no match nothing changes. Only the footer is refreshed
     * here; the split row itself is not re-bound by this method.
     */
    public void updateCategory(final OperationMobDTO operation) {
        // find the split matching the operation and update its category
        for (AbstractGDBSplitEntity operationHolder : this.items) {
            if (!(operationHolder instanceof GDBSplitChildEntity)) {
                continue;
            }

            if (((GDBSplitChildEntity) operationHolder).getChildOpe().getIdOpe().equals(operation.getIdOpe())) {
                ((GDBSplitChildEntity) operationHolder).getChildOpe().setCategory(operation.getCategory());
                ((GDBSplitChildEntity) operationHolder).getChildOpe().setSubCategory(operation.getSubCategory());
                validateSplits();
                break;
            }
        }
    }

    /**
     * Fills a row according to its holder type. The parent row always reads items.get(0), whatever
     * position it is bound at.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderParentOperation) {
            ViewHolderParentOperation newOperationHolder = (ViewHolderParentOperation) holder;
            GDBSplitParentOperationEntity entity = (GDBSplitParentOperationEntity) items.get(0);
            newOperationHolder.mEditTextName.setText(entity.getOperation().getLabelOpe());
            newOperationHolder.mTextTop.setText(entity.getOperation().getLabelService());
            newOperationHolder.mTextBottom.setText(entity.getOperation().getFormattedCategoryAndSubCategory());

            newOperationHolder.mImageCat.setImageResource(GDBPictoHelper.getPictoResourceId(entity
                    .getOperation().getCategory().getPicto()));

            newOperationHolder.mTextAmount.setText(ConversionHelper.convertDoubleToStringDecimal(entity.getOperation().getAmount(), 2));
        } else if (holder instanceof ViewHolderSplit) {
            final ViewHolderSplit splitHolder = (ViewHolderSplit) holder;

            final GDBSplitChildEntity operationHolder = (GDBSplitChildEntity) items.get(position);

            // The title is numbered with the adapter position. Because the parent sits at index 0,
            // the first split shows 1.
            splitHolder.mTextViewSplit
                    .setText(SGContext.getContext().getString(R.string.gdb_split_line_title, position));

            if (operationHolder.getChildOpe() != null) {
                splitHolder.mEditTextLabel.setText(operationHolder.getChildOpe().getLabelOpe());
                // Zero shows as an empty field. Any other amount shows as its absolute value to
                // two decimals, so -12.5 and 12.5 display alike.
                if (operationHolder.getChildOpe().getAmount() != 0) {
                    splitHolder.mEditTextAmount.setText(ConversionHelper.convertDoubleToStringDecimal(Math.abs(operationHolder.getChildOpe().getAmount()), 2));
                } else {
                    splitHolder.mEditTextAmount.setText("");
                }

                // Without a category, the picto is hidden and a placeholder string is shown. With
                // one, the text joins the category and sub-category labels with " / ".
                if (operationHolder.getChildOpe().getCategory() != null) {
                    splitHolder.mImageViewCategory.setVisibility(View.VISIBLE);
                    splitHolder.mImageViewCategory
                            .setImageResource(GDBPictoHelper.getPictoResourceId(operationHolder.getChildOpe().getCategory().getPicto()));
                    splitHolder.mTextViewCategory
                            .setText(operationHolder.getChildOpe().getCategory().getLabel() + " / "
                                    + operationHolder.getChildOpe().getSubCategory().getLabel());
                } else {
                    splitHolder.mImageViewCategory.setVisibility(View.GONE);
                    splitHolder.mTextViewCategory.setText(SGContext.getContext()
                            .getString(R.string.gdb_category_sub_category));
                }
            }

            // Listeners are set again on every bind, replacing those of the row's previous item.
            // Each one resolves its entity through getAdapterPosition when it fires, so a recycled
            // or shifted row acts on the item it currently shows.
            splitHolder.mButtonCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GDBSplitAdapter.this.activityRef != null) {
                        KeyboardHelper.closeIMEKeyboard(splitHolder.mEditTextAmount);
                        // Hides the amount field's keyboard, then hands the split's entity to the
                        // listener so a category can be picked.
                        GDBSplitChildEntity holder = (GDBSplitChildEntity) GDBSplitAdapter.this.items
                                .get(splitHolder.getAdapterPosition());

                        if (GDBSplitAdapter.this.listenerRef.get() != null) {
                            GDBSplitAdapter.this.listenerRef.get().onAskCategorize(holder);
                        }

                    }
                }
            });

            // Label edits are saved on the IME Done action, on back press while editing and on
            // focus loss. Each path stores the text and then revalidates.
            splitHolder.mEditTextLabel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        updateLabel((GDBSplitChildEntity) items.get(splitHolder.getAdapterPosition()), splitHolder.mEditTextLabel);
                        validateSplits();
                    }
                    // Returning false leaves the Done action unconsumed, so the platform's default
                    // handling still runs.
                    return false;
                }
            });

            splitHolder.mEditTextLabel.setBackPressedListener(new BetterEditText.BackPressedListener() {
                @Override
                public void onBackPressedDuringEdition(View v) {
                    updateLabel((GDBSplitChildEntity) items.get(splitHolder.getAdapterPosition()), splitHolder.mEditTextLabel);
                    validateSplits();
                }
            });

            splitHolder.mEditTextLabel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        KeyboardHelper.closeIMEKeyboard(v);
                        updateLabel((GDBSplitChildEntity) items.get(splitHolder.getAdapterPosition()), splitHolder.mEditTextLabel);
                        validateSplits();
                    }
                }
            });

            // Amount edits commit on focus loss, Done or back press. Each goes through
            // updateAmount, which parses, caps and rewrites the text, and then revalidates.
            splitHolder.mEditTextAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        KeyboardHelper.closeIMEKeyboard(v);
                        updateAmount(GDBSplitChildEntity.class.cast(items.get(splitHolder.getAdapterPosition())), splitHolder.mEditTextAmount);
                        validateSplits();
                    }
                }
            });

            splitHolder.mEditTextAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        updateAmount(GDBSplitChildEntity.class.cast(items.get(splitHolder.getAdapterPosition())), splitHolder.mEditTextAmount);
                        validateSplits();
                        // Rewrites the field from the stored amount to two decimals, so the text
                        // matches the value actually kept after capping.
                        splitHolder.mEditTextAmount.setText(ConversionHelper
                                .convertDoubleToStringDecimal(GDBSplitChildEntity.class.cast(items.get(splitHolder
                                        .getAdapterPosition())).getChildOpe()
                                        .getAmount(), 2));
                    }
                    return false;
                }
            });

            splitHolder.mEditTextAmount.setBackPressedListener(new BetterEditText.BackPressedListener() {
                @Override
                public void onBackPressedDuringEdition(View v) {
                    updateAmount(GDBSplitChildEntity.class.cast(items.get(splitHolder.getAdapterPosition())), splitHolder.mEditTextAmount);
                    validateSplits();
                    splitHolder.mEditTextAmount.setText(ConversionHelper
                            .convertDoubleToStringDecimal(GDBSplitChildEntity.class.cast(items.get(splitHolder
                                    .getAdapterPosition())).getChildOpe()
                                    .getAmount(), 2));
                }
            });
        } else if (holder instanceof ViewHolderFinish) {
            // Text appears only in CURRENT_SPLIT_FINISH, where every split is complete but an
            // amount is still left. The footer is blank in the other two states.
            ViewHolderFinish finishHolder = (ViewHolderFinish) holder;
            if (splitState.equals(SplitState.CURRENT_SPLIT_FINISH)) {
                String text =
                        SGContext.getContext().getString(R.string.gdb_split_need_to) + " ";
                String textAfter =
                        " " + SGContext.getContext().getString(R
                                .string.gdb_split_to_split);
                String value = ConversionHelper.convertDoubleToStringDecimal(computeRemainingAmount().doubleValue(), 2)
                        + SGContext.getContext()
                        .getString(R.string.default_currency_symbol);
                // The span covers exactly the amount and the currency symbol. For example, a
                // 10-character prefix and a 7-character value give the span [10, 17).
                int spanStart = text.length();
                int spanEnd = spanStart + value.length();
                SpannableString spannable = new SpannableString(text + value + textAfter);

                // SPAN_EXCLUSIVE_INCLUSIVE gives the semibold face to text inserted at the span's
                // end, but not to text inserted at its start.
                spannable.setSpan(new CalligraphyTypefaceSpan(FontHelper.getSemiBoldTypeFace()),
                        spanStart,
                        spanEnd,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                finishHolder.mTextView.setText(spannable);
            } else {
                finishHolder.mTextView.setText("");
            }
        }
    }

    /**
     * Inflates the layout for the code returned by getItemViewType: 1 for the parent row, 2 for a
     * split row and 3 for the footer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        RecyclerView.ViewHolder holder;

        if (i == 1) {
            View viewGroupNew = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_gdb_operation, null);
            holder = new ViewHolderParentOperation(viewGroupNew);
        } else if (i == 2) {
            View viewGroupNew = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_gdb_split, null);
            holder = new ViewHolderSplit(viewGroupNew);
        } else if (i == 3) {
            View viewGroupNew = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_gdb_split_finish, null);
            holder = new ViewHolderFinish(viewGroupNew);
        } else {
            throw new IllegalStateException("Unknown view type : " + i);
        }

        return holder;
    }

    /**
     * Recomputes splitState from all splits, reports it and refreshes the footer. A split is
     * incomplete when its amount is zero, its label is null or empty, or it has no category. The
     * first such split gives NOT_FINISH. If all splits are complete, a remainder of exactly 0
     * gives SPLIT_FINISH and anything else gives CURRENT_SPLIT_FINISH. For example, a parent of
     * 100.00 with complete splits of 60.00 and 40.00 finishes, while 60.00 alone leaves 40.00 to
     * split.
     */
    public void validateSplits() {
        // Without a live listener, splitState keeps its previous value and the footer is not
        // refreshed.
        if (this.listenerRef.get() != null) {
            for (AbstractGDBSplitEntity item : items) {
                if (item instanceof GDBSplitChildEntity) {
                    GDBSplitChildEntity holder = (GDBSplitChildEntity) item;
                    if (!hasAmount(holder.getChildOpe().getAmount())
                            || !hasLabel(holder.getChildOpe().getLabelOpe())
                            || holder.getChildOpe().getCategory() == null) {
                        splitState = SplitState.CURRENT_SPLIT_NOT_FINISH;
                        this.listenerRef.get().onSplitChangeState(splitState);
                        // RecyclerView throws IllegalStateException when it is notified during a
                        // layout pass or a scroll. The exception is caught and only logged, so the
                        // state already reported to the listener stands.
                        try {
                            notifyItemChanged(items.size() - 1);
                        } catch (IllegalStateException ise) {
                            LogHelper.logInfo("Unable to update the last item that is not displayed");
                        }
                        // Stops at the first incomplete split, so later splits are not examined.
                        return;
                    }
                }
            }

            // Negative remainders also land in CURRENT_SPLIT_FINISH, since only an exact zero
            // finishes.
            if (computeRemainingAmount().doubleValue() == 0) {
                splitState = SplitState.SPLIT_FINISH;
                this.listenerRef.get().onSplitChangeState(splitState);

            } else {
                splitState = SplitState.CURRENT_SPLIT_FINISH;
                this.listenerRef.get().onSplitChangeState(splitState);
            }
            try {
                notifyItemChanged(items.size() - 1);
            } catch (IllegalStateException ise) {
                LogHelper.logInfo("Unable to update the last item that is not displayed");
            }
        }
    }

    /**
     * Copies the text verbatim. An empty field later counts as a missing label in validateSplits.
     */
    private void updateLabel(final GDBSplitChildEntity item, final EditText field) {
        item.getChildOpe().setLabelOpe(field.getText().toString());
    }

    /**
     * Parses the field, stores the amount, then caps it so this split can at most bring the
     * remainder down to zero.
     */
    private void updateAmount(final GDBSplitChildEntity item, final EditText field) {
        BigDecimal amount;
        try {
            // Commas become dots and spaces are removed before parsing, so "1 234,5" parses as
            // 1234.5. Unparsable text, including an empty field, counts as 0.
            Double parsed = Double.valueOf(field.getText().toString().replace(',', '.').replace(" ", ""));
            amount = BigDecimal.valueOf(parsed);
        } catch (NumberFormatException nfe) {
            amount = new BigDecimal(0);
        }

        item.getChildOpe().setAmount(amount.doubleValue());
        BigDecimal remaining = computeRemainingAmount();
        // A negative remainder means this entry overshoots, and adding the remainder shrinks it to
        // what was left. For example, a parent of 100.00, another split of 70.00 and an entry of
        // 50.00 give a remainder of -20.00, so 30.00 is stored.
        if (remaining.doubleValue() < 0) {
            Double value = amount.add(remaining).doubleValue();
            item.getChildOpe().setAmount(value);
            field.setText(ConversionHelper.convertDoubleToStringDecimal(value, 2));
        } else {
            Double value = amount.doubleValue();
            // Zero is stored but shown as an empty field, matching how onBindViewHolder displays
            // it.
            if (value == 0.0) {
                item.getChildOpe().setAmount(value);
                field.setText("");
            } else {
                item.getChildOpe().setAmount(value);
                field.setText(ConversionHelper.convertDoubleToStringDecimal(value, 2));
            }
        }

    }

    /**
     * Any non-zero value counts, whatever its sign.
     */
    private boolean hasAmount(Double amount) {
        return (Math.abs(amount.doubleValue()) > 0.0);
    }

    /**
     * An empty string counts as missing, just like null.
     */
    private boolean hasLabel(String label) {
        return (label != null && !label.isEmpty());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public SplitState getSplitState() {
        return splitState;
    }

    /**
     * Ordered from incomplete to fully split. addSplit resets the state to the first value, while
     * validateSplits chooses among all three.
     */
    public enum SplitState {
        CURRENT_SPLIT_NOT_FINISH, // can't add split yet
        CURRENT_SPLIT_FINISH, // new split is possible
        SPLIT_FINISH // no more split available
    }

    /**
     * Holds the parent row. The constructor makes the check image and the bottom border INVISIBLE,
     * so they stay hidden but still take up layout space.
     */
    protected class ViewHolderParentOperation extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_gdb_operations_operation_text_center_middle) protected TextView mEditTextName;
        @BindView(R.id.entry_gdb_operations_operation_text_center_top) protected TextView mTextTop;
        @BindView(R.id.entry_gdb_operations_operation_text_center_bottom) protected TextView mTextBottom;
        @BindView(R.id.entry_gdb_operations_operation_image) protected ImageView mImageCat;
        @BindView(R.id.entry_gdb_operations_operation_amount) protected TextView mTextAmount;
        @BindView(R.id.entry_gdb_operations_operation_image_check) protected ImageView mImageViewCheck;
        @BindView(R.id.entry_gdb_operations_operation_layout_bottom_decorator) protected View mBottomBorder;

        public ViewHolderParentOperation(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mBottomBorder.setVisibility(View.INVISIBLE);
            mImageViewCheck.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds a split row. Its listeners are attached in onBindViewHolder rather than here, because
     * they depend on the bound item.
     */
    protected class ViewHolderSplit extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_gdb_split_textview_split) protected TextView mTextViewSplit;
        @BindView(R.id.entry_gdb_split_edittext_label) protected BetterEditText mEditTextLabel;
        @BindView(R.id.entry_gdb_split_edittext_amount) protected BetterEditText mEditTextAmount;
        @BindView(R.id.entry_gdb_split_category_layout_button) protected View mButtonCategory;
        @BindView(R.id.entry_gdb_split_category_imageview) protected ImageView mImageViewCategory;
        @BindView(R.id.entry_gdb_split_category_textview) protected TextView mTextViewCategory;

        public ViewHolderSplit(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Footer row whose single text is set from splitState in onBindViewHolder.
     */
    protected class ViewHolderFinish extends RecyclerView.ViewHolder {
        @BindView(R.id.entry_gdb_split_finish_textview) protected TextView mTextView;

        public ViewHolderFinish(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks to the screen hosting the list. onAskCategorize fires when a split's category
     * button is tapped. onSplitChangeState fires from addSplit and from each validateSplits run
     * that finds a listener.
     */
    public interface SplitListener {
        void onAskCategorize(GDBSplitChildEntity item);

        void onSplitChangeState(SplitState splitState);
    }

}
