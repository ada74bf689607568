/*
 * Binds a profile layout to a ProfileResponse view model in both directions. setViewModel
 * registers the model as observed slot 0 and marks it dirty. Property changes reach onFieldChange,
 * which maps each field id to one bit of dirtyFlags. executeBindings later takes and clears those
 * bits and copies only the affected model values into the address, vcCode, mobile, name and
 * balance text views. In the other direction, text watchers attached on a full bind feed edits
 * back through the model's setters; after the field initializer, each read and write of dirtyFlags
 * is synchronized on this binding.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ug.multi.recharge.R;
import com.ug.multi.recharge.ProfileResponse;

public final class ProfileBinding extends ProfileBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps views that carry an id but no binding expression to their slot in the bindings array;
     * views with expressions are found through their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.logout, 6);
        sViewsWithIds.put(R.id.pro_changepass, 7);
        sViewsWithIds.put(R.id.pro_pass_submit, 8);
    }

    // two-way binding listeners: push edited text back into the view model
    private android.databinding.InverseBindingListener primaryTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Reads the current text of the address view as a String and stores it with
            // setAddress; with no view model set, the edit is dropped.
            String address = android.databinding.adapters.TextViewBindingAdapter.getTextString(ProfileBinding.this.address);
            ProfileResponse viewModel = ProfileBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setAddress(address);
            }
        }
    };
    private android.databinding.InverseBindingListener secondaryTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String vcCode = android.databinding.adapters.TextViewBindingAdapter.getTextString(ProfileBinding.this.vcCode);
            ProfileResponse viewModel = ProfileBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setVcCode(vcCode);
            }
        }
    };
    private android.databinding.InverseBindingListener tertiaryTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String mobileNumber = android.databinding.adapters.TextViewBindingAdapter.getTextString(ProfileBinding.this.mobile);
            ProfileResponse viewModel = ProfileBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setMobileNumber(mobileNumber);
            }
        }
    };
    private android.databinding.InverseBindingListener quaternaryTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String name = android.databinding.adapters.TextViewBindingAdapter.getTextString(ProfileBinding.this.name);
            ProfileResponse viewModel = ProfileBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setName(name);
            }
        }
    };
    private android.databinding.InverseBindingListener quinaryTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            String balance = android.databinding.adapters.TextViewBindingAdapter.getTextString(ProfileBinding.this.balance);
            ProfileResponse viewModel = ProfileBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setBalance(balance);
            }
        }
    };
    /**
     * Bit set of pending work: 0x1 means a new model or all properties, 0x2 to 0x20 mean single
     * properties, and 0x40 means a full bind. The constructor replaces the starting -1 with 0x40.
     */
    private long dirtyFlags = -1;

    public ProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates 9 slots: the root and the five bound text views (0 to 5) are located by their
        // layout tags, and slots 6 to 8 by the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ImageView) bindings[6]
                , (TextView) bindings[5]
                , (EditText) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (Button) bindings[8]
                , (TextView) bindings[2]
                , (SwipeRefreshLayout) bindings[0]
        );
        // Clears the tags that mapBindings used to find these views.
        this.address.setTag(null);
        this.vcCode.setTag(null);
        this.mobile.setTag(null);
        this.name.setTag(null);
        this.balance.setTag(null);
        this.refreshLayout.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from its view.
        setRootTag(root);
        // 0x40 requests the initial full bind including listener setup
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with 0x40 is enough, because every mask in executeBindings
            // includes that bit, so all five views are reread and the watchers reattached.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 21 is the variable id this binding accepts for its view model; any other id is rejected
        // with false.
        if (variableId == 21) {
            setViewModel((ProfileResponse) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, the view model registered in setViewModel; returning
        // true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0: {
                return onViewModelChange(fieldId);
            }
        }
        return false;
    }

    private boolean onViewModelChange(int fieldId) {
        // Field id 0 means every property may have changed, so it sets the same bit as a new view
        // model, and every mask includes that bit. Example: id 28 sets 0x8, and only the name mask
        // 0x49 contains it, so only the name view is rebound.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(ProfileResponse Variable) {
        // Moves the observer from any previous model to this one, so only the current model's
        // changes mark bits.
        updateRegistration(0, Variable);
        this.viewModel = Variable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that variable 21 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(21);
        super.requestRebind();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot and clears the flags under the lock; a change arriving during
            // binding sets new bits and leads to another pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Object viewModelAddressGet = null;
        Object viewModelVcCodeGet = null;
        Object viewModelMobileGet = null;
        Object viewModelNameGet = null;
        Object viewModelBalanceGet = null;
        ProfileResponse viewModel = this.viewModel;

        // 0x7f covers every bit from 0x1 to 0x40. Each mask below is 0x40 | 0x1 | one field bit.
        // Example: 0x45 matches the initial bind, a new view model or field 15 (0x4), and only the
        // balance view uses it.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x43L) != 0) {
                // With no view model every value stays null, and the matching views receive null
                // text.
                if (viewModel != null) {
                    viewModelMobileGet = viewModel.mobileNumber;
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (viewModel != null) {
                    viewModelBalanceGet = viewModel.balance;
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    viewModelAddressGet = viewModel.address;
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    viewModelVcCodeGet = viewModel.vcCode;
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) {
                    viewModelNameGet = viewModel.name;
                }
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.address, (CharSequence) viewModelAddressGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Watchers are attached only on a full bind (constructor or invalidateAll), not on
            // every property change.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.address, null, null, null, primaryTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vcCode, null, null, null, secondaryTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobile, null, null, null, tertiaryTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, null, null, null, quaternaryTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.balance, null, null, null, quinaryTextListener);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.vcCode, (CharSequence) viewModelVcCodeGet);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobile, (CharSequence) viewModelMobileGet);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, (CharSequence) viewModelNameGet);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.balance, (CharSequence) viewModelBalanceGet);
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit, including the 0x40 set by the constructor, counts as pending until
            // executeBindings clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
