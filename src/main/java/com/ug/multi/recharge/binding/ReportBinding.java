/*
 * Binds the report layout's two views into the base class and performs no data binding. Two slots
 * are found, the root by its tag and the list by its id. One pending pass is then marked, which
 * executeBindings simply clears.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ug.multi.recharge.R;

public final class ReportBinding extends ReportBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.report_recycle, 1);
    }

    private long dirtyFlags = -1;

    public ReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 slots: 0 for the root frame, 1 for report_recycle from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ReportBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (FrameLayout) bindings[0]

                , (RecyclerView) bindings[1]
        );
        // Clears the tag that was used to find the root frame.
        this.reportFrame.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // This single pending bit is cleared by the first executeBindings(). onFieldChange()
            // never sets it again, so hasPendingBindings() stays false after that.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass that only resets the flag, since this layout has nothing to redraw.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the flag; there is no view value to set.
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
