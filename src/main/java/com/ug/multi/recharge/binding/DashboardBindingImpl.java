/*
 * Binds the dashboard layout to a ProfileResponse. Only the balance text view is driven by the
 * model; the title, tabs and pager go to the base class as plain views. dirtyFlags uses three
 * bits: 0x1 for a new or wholly changed model, 0x2 for a balanceText change and 0x4 for
 * invalidateAll. setViewModel and onFieldChange set these bits. executeBindings takes and clears
 * them under the lock and rewrites the balance text when any is set.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ug.multi.recharge.ProfileResponse;
import com.ug.multi.recharge.R;

public final class DashboardBindingImpl extends DashboardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 4 are keyed by id. Slot 0 is the root and slot 1 the balance view, both by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    /**
     * Starts with every bit set. The constructor narrows it to 0x4 before the first bind.
     */
    private long dirtyFlags = -1;

    public DashboardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the slot count, 0 to 4, that mapBindings fills from the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DashboardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (TabLayout) bindings[3]
                , (TextView) bindings[2]
                , (ViewPager) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once mapBindings has used the tags to find these views, they are cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This schedules the first pass, which sets the balance text even before a model exists;
        // with no model it writes null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 21 is the same id that setViewModel itself notifies.
        if (variableId == 21) {
            setViewModel((ProfileResponse) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(ProfileResponse Variable) {
        // Registering the new model as local field 0 drops the old model's listener and makes its
        // property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Variable);
        this.viewModel = Variable;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Field id 0 (all) sets 0x1 and 1 (balanceText) sets 0x2; other ids are ignored.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ProfileResponse's setBalanceText notifies id 1, so it reaches here. Setters such as
        // setName (28) or setBalance (15) return false and cause no rebind.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == 1)) {
            synchronized (this) {
                dirtyFlags |= fieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfileResponse viewModel = this.viewModel;
        // 0x7 covers all three bits. For example, after setBalanceText dirtyFlags is 0x2, and 0x2
        // & 0x7 is not zero, so the text is rewritten from balanceText.
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModel != null ? viewModel.balanceText : null);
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
