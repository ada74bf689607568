/*
 * Concrete binding for the wallet request form. The public constructor has mapBindings walk the
 * root view and fill a 9-slot array using the id-to-slot table. The private constructor then casts
 * each slot to its widget type for the base class. The layout has no variables and nothing is
 * observed, so the dirty flag only records whether the initial bind is still due: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reports it.
 */
package com.ug.multi.recharge.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.ug.multi.recharge.R;

public final class MasterBindingImpl extends MasterBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 are keyed by id. Slot 0 is the root ScrollView, kept only in mboundView0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.paymodespinner, 1);
        sViewsWithIds.put(R.id.fundradiogroup, 2);
        sViewsWithIds.put(R.id.adminradio, 3);
        sViewsWithIds.put(R.id.masterradio, 4);
        sViewsWithIds.put(R.id.bankspinner, 5);
        sViewsWithIds.put(R.id.fundamount, 6);
        sViewsWithIds.put(R.id.fundreference, 7);
        sViewsWithIds.put(R.id.fundsubmit, 8);
    }

    /**
     * -1 has every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the flag to 1.
     */
    private long mDirtyFlags = -1;
    private final ScrollView mboundView0;

    public MasterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is one more than the highest slot id in the table, so that slot 0 can hold the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MasterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (RadioButton) bindings[3]
                , (Spinner) bindings[5]
                , (EditText) bindings[6]
                , (RadioGroup) bindings[2]
                , (EditText) bindings[7]
                , (Button) bindings[8]
                , (RadioButton) bindings[4]
                , (Spinner) bindings[1]
        );
        this.mboundView0 = (ScrollView) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written here, read in hasPendingBindings and reset in executeBindings, each
        // time under this instance's lock.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is registered, and returning false asks for no
        // rebind.
        return false;
    }

    /**
     * Nothing is bound; only the pending bit is cleared.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
