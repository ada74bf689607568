/*
 * Base binding for the forgot-password dialog. It exposes the close button, mobile number field
 * and submit button as final fields for callers to read and wire. Each field is set once by the
 * subclass constructor from the mapped views, and the binding holds no variables.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Holds the forgot-password dialog's views. A local field count of 0 means nothing is observed.
 */
public abstract class ForgotLayoutBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final EditText mobileNumber;
    public final Button submitButton;

    protected ForgotLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root_, ImageView closeButton
            , EditText mobileNumber
            , Button submitButton
    ) {
        super(bindingComponent, root_, 0);
        this.closeButton = closeButton;
        this.mobileNumber = mobileNumber;
        this.submitButton = submitButton;
    }
}
