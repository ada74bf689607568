/*
 * Keeps a summary layout and a CompanyInfo view model in sync in both directions. setViewModel
 * observes the model in slot 0, and each reported property id sets one bit of dirtyFlags.
 * executeBindings takes and clears the bits under the lock, then copies only the affected company
 * name, support id, phone and office address into titleText, subtitleText, valueText and
 * footerText. Text watchers added on a full bind send edits back through the model's setters; with
 * no model set, those edits are dropped.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ug.multi.recharge.CompanyInfo;

public final class SummaryBinding extends SummaryBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view here is found by its layout tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // two-way binding listeners: push edited text back into the view model
    private android.databinding.InverseBindingListener titleTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Reads titleText into setCompanyName; the listeners below do the same for support id,
            // phone and office address.
            String companyName = android.databinding.adapters.TextViewBindingAdapter.getTextString(titleText);
            CompanyInfo viewModel = SummaryBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setCompanyName(companyName);
            }
        }
    };
    private android.databinding.InverseBindingListener subtitleTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String supportId = android.databinding.adapters.TextViewBindingAdapter.getTextString(subtitleText);
            CompanyInfo viewModel = SummaryBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setSupportId(supportId);
            }
        }
    };
    private android.databinding.InverseBindingListener valueTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String phone = android.databinding.adapters.TextViewBindingAdapter.getTextString(valueText);
            CompanyInfo viewModel = SummaryBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setPhone(phone);
            }
        }
    };
    private android.databinding.InverseBindingListener footerTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String officeAddress = android.databinding.adapters.TextViewBindingAdapter.getTextString(footerText);
            CompanyInfo viewModel = SummaryBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setOfficeAddress(officeAddress);
            }
        }
    };
    /**
     * Bits: 0x1 means model replaced or all properties, 0x2 company name, 0x4 phone, 0x8 office
     * address, 0x10 support id, and 0x20 full bind including watchers.
     */
    private long dirtyFlags = -1;

    public SummaryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots: 0 is the root frame, 1 to 4 the four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SummaryBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: subtitleText takes slot 4, while valueText and
        // footerText take 2 and 3.
        super(bindingComponent, root
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (FrameLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.contentFrame.setTag(null);
        this.valueText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // 0x20 requests the initial full bind including listener setup
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 0x20, so this rereads all four properties and
            // reattaches the watchers.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 21 is the id for the view model; other ids are rejected with false.
        if (variableId == 21) {
            setViewModel((CompanyInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is observed; a true result makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0: {
                return onViewModelChange(fieldId);
            }
        }
        return false;
    }

    private boolean onViewModelChange(int fieldId) {
        // Field id 0 stands for all properties, so it sets the same bit as a new model. Example:
        // id 22 sets 0x8, and only the office address mask 0x29 contains that bit, so only
        // footerText is rebound.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(CompanyInfo Variable) {
        // Moves observation from any previous model to this one, so changes on a replaced model no
        // longer set bits.
        updateRegistration(0, Variable);
        this.viewModel = Variable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Signals that this binding's variable 21 changed, then schedules executeBindings.
        notifyPropertyChanged(21);
        super.requestRebind();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot then clear under the lock, so a change that arrives mid-pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelOfficeAddressGet = null;
        String viewModelSupportIdGet = null;
        String viewModelCompanyNameGet = null;
        String viewModelPhoneGet = null;
        CompanyInfo viewModel = this.viewModel;

        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                // A null model leaves each value null, and the matching text view is given null
                // text.
                if (viewModel != null) {
                    viewModelOfficeAddressGet = viewModel.officeAddress;
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    viewModelSupportIdGet = viewModel.supportId;
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (viewModel != null) {
                    viewModelCompanyNameGet = viewModel.companyName;
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModel != null) {
                    viewModelPhoneGet = viewModel.phone;
                }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelCompanyNameGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only when the 0x20 bit is set, that is after the constructor or
            // invalidateAll, not on each property change.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleText, null, null, null, titleTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subtitleText, null, null, null, subtitleTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, null, null, null, valueTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.footerText, null, null, null, footerTextListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSupportIdGet);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelOfficeAddressGet);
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
