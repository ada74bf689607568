/*
 * Connects the recharge layout's views to the fields of its base class and does no data binding
 * beyond that. The constructor looks up 29 slots, casts each to its view type and passes it on.
 * The pending flag exists only so the framework sees one initial pass, after which executeBindings
 * has nothing to update.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.ug.multi.recharge.R;

public final class RechargeBinding extends RechargeBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1, the root frame and an
     * inner linear layout, are absent because they are found by their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.moneylayout, 2);
        sViewsWithIds.put(R.id.scro, 3);
        sViewsWithIds.put(R.id.racharge_card, 4);
        sViewsWithIds.put(R.id.radiogroup, 5);
        sViewsWithIds.put(R.id.prepaid, 6);
        sViewsWithIds.put(R.id.postpaid, 7);
        sViewsWithIds.put(R.id.mobilenumber, 8);
        sViewsWithIds.put(R.id.spinner, 9);
        sViewsWithIds.put(R.id.amount, 10);
        sViewsWithIds.put(R.id.dthinfo, 11);
        sViewsWithIds.put(R.id.browser, 12);
        sViewsWithIds.put(R.id.or, 13);
        sViewsWithIds.put(R.id.plan, 14);
        sViewsWithIds.put(R.id.pay, 15);
        sViewsWithIds.put(R.id.fund_card, 16);
        sViewsWithIds.put(R.id.fundradiogroup, 17);
        sViewsWithIds.put(R.id.adminradio, 18);
        sViewsWithIds.put(R.id.distributorradio, 19);
        sViewsWithIds.put(R.id.fundamount, 20);
        sViewsWithIds.put(R.id.fundspinner1, 21);
        sViewsWithIds.put(R.id.fundspinner2, 22);
        sViewsWithIds.put(R.id.fundreference, 23);
        sViewsWithIds.put(R.id.fundsubmit, 24);
        sViewsWithIds.put(R.id.rech, 25);
        sViewsWithIds.put(R.id.dmr, 26);
        sViewsWithIds.put(R.id.fund, 27);
        sViewsWithIds.put(R.id.grid, 28);
    }

    /**
     * Holds 1 while a pass is pending and 0 afterwards; the starting -1 is overwritten in the
     * constructor.
     */
    private long dirtyFlags = -1;
    /**
     * The inner layout at slot 1 has no id and no base-class field, so it is kept here only so its
     * tag can be cleared.
     */
    private final LinearLayout mboundView1;

    public RechargeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 29 is one more than the highest slot index used in the id table (28).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private RechargeBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers here must match the table above; for example, slot 21 is fundspinner1 and
        // slot 22 is fundspinner2, passed in that order to the base constructor.
        super(bindingComponent, root
                , (RadioButton) bindings[18]
                , (EditText) bindings[10]
                , (TextView) bindings[12]
                , (RadioButton) bindings[19]
                , (TextView) bindings[26]
                , (TextView) bindings[11]
                , (TextView) bindings[27]
                , (CardView) bindings[16]
                , (EditText) bindings[20]
                , (RadioGroup) bindings[17]
                , (EditText) bindings[23]
                , (SearchableSpinner) bindings[21]
                , (SearchableSpinner) bindings[22]
                , (Button) bindings[24]
                , (RecyclerView) bindings[28]
                , (EditText) bindings[8]
                , (View) bindings[2]
                , (TextView) bindings[13]
                , (Button) bindings[15]
                , (TextView) bindings[14]
                , (RadioButton) bindings[7]
                , (RadioButton) bindings[6]
                , (CardView) bindings[4]
                , (RadioGroup) bindings[5]
                , (TextView) bindings[25]
                , (ScrollView) bindings[3]
                , (FrameLayout) bindings[0]
                , (Spinner) bindings[9]
        );
        this.mboundView1 = (LinearLayout) bindings[1];
        // Clears the tags used to locate these two views.
        this.mboundView1.setTag(null);
        this.rootFrame.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // One pending bit, so hasPendingBindings() is true until the first executeBindings(). No
            // observer ever sets it again.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Only resets the pending bit; since executeBindings writes no views, this just schedules
        // an empty pass.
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
        // No object is ever registered for observation, so no change can arrive; false means no
        // rebind.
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
