/*
 * Concrete binding for a recharge row. mapBindings fills a 13-slot array from the id table, and
 * the private constructor passes slots 1 to 12 to the DetailBaseBinding constructor. Setting a
 * RechargeTransaction registers it as observed local field 0, sets dirty bit 0x1 and requests a
 * rebind. executeBindings then copies six of its fields into text views, writing null into each
 * one when there is no view model. Bit 0x2 is the full-rebind bit set by invalidateAll, so the
 * first bind runs even before any view model is set.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ug.multi.recharge.R;
import com.ug.multi.recharge.RechargeTransaction;

/**
 * Binds one recharge row. RechargeAdapter sets the amount (tertiaryText), recharge id
 * (referenceText), status (remarkText), icon and button itself; this binds the rest, each to the
 * view the adapter names for it: detailText date, dateText mobile, secondaryText operator,
 * amountText medium, statusText operator id, footerText transaction id. primaryText is a label.
 */
public final class RechargeLayoutBindingImpl extends DetailBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 12 are keyed by id, in the base constructor's order. Slot 0 is the root card.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.action_button, 2);
        sViewsWithIds.put(R.id.primary_text, 3);
        sViewsWithIds.put(R.id.secondary_text, 4);
        sViewsWithIds.put(R.id.tertiary_text, 5);
        sViewsWithIds.put(R.id.detail_text, 6);
        sViewsWithIds.put(R.id.amount_text, 7);
        sViewsWithIds.put(R.id.date_text, 8);
        sViewsWithIds.put(R.id.status_text, 9);
        sViewsWithIds.put(R.id.reference_text, 10);
        sViewsWithIds.put(R.id.remark_text, 11);
        sViewsWithIds.put(R.id.footer_text, 12);
    }

    private final CardView mboundView0;
    /**
     * Starts with every bit set. The constructor narrows it to 0x2 before the first bind.
     */
    private long dirtyFlags = -1;

    public RechargeLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is the 12 id slots plus slot 0 for the root card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private RechargeLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ImageView) bindings[1]
                , (Button) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
        );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set here, which forces a full rebind without marking the view model as
            // changed. The 0x3 mask in executeBindings covers both bits.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 21 is the only variable id this binding accepts. Any other id returns false, telling the
        // caller the variable was not taken.
        if (variableId == 21) {
            setViewModel((RechargeTransaction) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(RechargeTransaction Variable) {
        // updateRegistration moves the observer for local field 0 from any earlier object to the
        // new one, so onFieldChange hears only from the current view model.
        updateRegistration(0, Variable);
        this.viewModel = Variable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that its viewModel property (id 21) changed.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * RechargeTransaction has no property setters, so only a whole change (field id 0) counts.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A nonzero fieldId would be a single-property change, which no binding here depends on,
        // so it is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared together under the lock. A change that arrives during
        // the bind sets its bits again and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The view model is read once into a local, so all six setText calls see the same object
        // even if setViewModel runs meanwhile.
        RechargeTransaction viewModel = this.viewModel;
        // After the constructor the flags are 0x2, and 0x2 & 0x3 = 0x2 is nonzero, so the views
        // are written. After setViewModel at least 0x1 is set.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no view model, each of the six views is given null text rather than keeping
            // values from an earlier row.
            boolean present = viewModel != null;
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, present ? viewModel.date : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, present ? viewModel.mobileNo : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, present ? viewModel.operator : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, present ? viewModel.medium : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, present ? viewModel.originalOperatorId : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, present ? viewModel.transactionId : null);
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
