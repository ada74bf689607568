/*
 * Binds a CompanyInfo to four text views of the help layout; with sViewsWithIds null, the views
 * are found by tag alone. setCompanyInfo and property changes on the registered model set bits in
 * dirtyFlags. executeBindings swaps the flags to 0 under the lock and rewrites only the views
 * whose bits are set, writing null to them when the model is null. 0x20 is the invalidateAll bit
 * and is in every mask, so the first pass writes all four views.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ug.multi.recharge.CompanyInfo;

public final class HelpBindingImpl extends HelpBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view has an id: slot 0 is the root, 1 companyName, 2 phone, 3 officeAddress, 4 supportId.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    /**
     * Starts with every bit set. The constructor narrows it to 0x20 before the first bind.
     */
    private long dirtyFlags = -1;

    public HelpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the slot count: the root and four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HelpBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // This sets 0x20 and schedules the first pass, so all four views are written even if
        // setCompanyInfo is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 5 is the same id that setCompanyInfo notifies.
        if (variableId == 5) {
            setCompanyInfo((CompanyInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setCompanyInfo(CompanyInfo Variable) {
        // Registering as local field 0 drops the old model's listener; the new model's property
        // changes then reach onFieldChange through case 0.
        updateRegistration(0, Variable);
        this.companyInfo = Variable;
        synchronized (this) {
            // 0x1 is part of every mask in executeBindings, so a new model rewrites all four
            // views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onCompanyInfoChange(fieldId);
            }
        }
        return false;
    }

    /**
     * Maps each field id to a dirty bit: 0 → 0x1, 3 → 0x2, 20 → 0x4, 22 → 0x8, 14 → 0x10.
     */
    private boolean onCompanyInfoChange(int fieldId) {
        long bit;
        if (fieldId == 0) {
            bit = 0x1L;
        } else if (fieldId == 3) {
            bit = 0x2L;
        } else if (fieldId == 20) {
            bit = 0x4L;
        } else if (fieldId == 22) {
            bit = 0x8L;
        } else if (fieldId == 14) {
            bit = 0x10L;
        } else {
            // Any other field id returns false, and that change does not rebind.
            return false;
        }
        synchronized (this) {
            // For example, fieldId 20 sets 0x4. In the next executeBindings only 0x4 & 0x25 is not
            // zero, so only mboundView2 (phone) is rewritten.
            dirtyFlags |= bit;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CompanyInfo companyInfo = this.companyInfo;
        // Checked once, so a null model writes null to whichever views are due rather than reading
        // its fields.
        boolean present = companyInfo != null;

        // Each mask is 0x20 | 0x1 | one field bit.
        if ((dirtyFlags & 0x23L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, present ? companyInfo.companyName : null);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, present ? companyInfo.phone : null);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, present ? companyInfo.officeAddress : null);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, present ? companyInfo.supportId : null);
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
