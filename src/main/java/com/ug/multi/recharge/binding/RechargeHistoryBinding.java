/*
 * Wires the recharge history layout into the base class's view fields and binds no data. The
 * constructor finds 11 slots, the root frame by its tag and the rest through the id table. It then
 * marks one pending pass, which executeBindings clears without writing any view.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ug.multi.recharge.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class RechargeHistoryBinding extends RechargeHistoryBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is missing from this table because the root frame is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.radioall, 1);
        sViewsWithIds.put(R.id.radiosearch, 2);
        sViewsWithIds.put(R.id.radiodate, 3);
        sViewsWithIds.put(R.id.searchNumber, 4);
        sViewsWithIds.put(R.id.text_layout, 5);
        sViewsWithIds.put(R.id.from_text, 6);
        sViewsWithIds.put(R.id.to_text, 7);
        sViewsWithIds.put(R.id.rech_his_fresh, 8);
        sViewsWithIds.put(R.id.credit_recycle, 9);
        sViewsWithIds.put(R.id.pagingprogress, 10);
    }

    /**
     * Starts at -1 but is replaced by 1 in the constructor; only 0 and 1 occur afterwards.
     */
    private long dirtyFlags = -1;

    public RechargeHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private RechargeHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The radio slots are swapped: radioDate takes slot 3 and radioSearch slot 2, matching the
        // base constructor's parameter order rather than the table order.
        super(bindingComponent, root
                , (RecyclerView) bindings[9]
                , (FrameLayout) bindings[0]
                , (TextView) bindings[6]
                , (AVLoadingIndicatorView) bindings[10]
                , (RadioButton) bindings[1]
                , (RadioButton) bindings[3]
                , (RadioButton) bindings[2]
                , (SwipeRefreshLayout) bindings[8]
                , (EditText) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[7]
        );
        // Only the root needed a tag to be found, so it is the only one cleared.
        this.contentFrame.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // One pending bit, so hasPendingBindings() reports work until the first executeBindings().
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Marks one pass pending; the following executeBindings has no views to write.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change can be reported.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
