/*
 * Maps the forgot-password layout's views into the base class's fields and does no other binding
 * work. The layout has no variables, so executeBindings only clears dirtyFlags. invalidateAll sets
 * the single bit 0x1 so hasPendingBindings reports a pending pass until the first executeBindings
 * runs.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ug.multi.recharge.R;

public final class ForgotLayoutBindingImpl extends ForgotLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 are keyed by id. Slot 0 is the root, kept only in mboundView0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.mobile_number, 2);
        sViewsWithIds.put(R.id.submit_button, 3);
    }

    private long dirtyFlags = -1;
    private final LinearLayout mboundView0;

    public ForgotLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the slot count: the root plus the three views keyed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ForgotLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers in sViewsWithIds, so each view reaches the matching
        // base field.
        super(bindingComponent, root
                , (ImageView) bindings[1]
                , (EditText) bindings[2]
                , (Button) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This schedules one pass, which does nothing but clear the bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // With no registered observables, no change can make this binding rebind.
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
