/*
 * Maps the login layout's eight slots into LoginBinding's fields. With no variables and no
 * observed fields, executeBindings only clears dirtyFlags. invalidateAll sets the single bit 0x1,
 * so hasPendingBindings stays true until that first pass has run.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ug.multi.recharge.R;

public final class LoginBindingImpl extends LoginBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 7 are keyed by id. Slot 0 is the root, kept only in mboundView0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.logo_image, 1);
        sViewsWithIds.put(R.id.username, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.remember_me, 4);
        sViewsWithIds.put(R.id.login_button, 5);
        sViewsWithIds.put(R.id.forgot_password_button, 6);
        sViewsWithIds.put(R.id.help_button, 7);
    }

    private long dirtyFlags = -1;
    private final ScrollView mboundView0;

    public LoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 8 is the slot count: the root plus the seven views keyed by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pass slots in the base constructor's parameter order. Slot 6, the
        // forgot-password view, comes first and slot 2, username, comes last, so a new view must
        // be added to both orders.
        super(bindingComponent, root
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (Button) bindings[5]
                , (ImageView) bindings[1]
                , (EditText) bindings[3]
                , (CheckBox) bindings[4]
                , (EditText) bindings[2]
        );
        this.mboundView0 = (ScrollView) bindings[0];
        // Once mapBindings has used the root's tag to find it, the tag is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This schedules one pass, which only clears the bit.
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
