/*
 * Declares the view handles and the observed RechargeTransaction view model for a concrete binding
 * of a transaction-detail layout. A subclass passes every view to the constructor once, after
 * which the public final fields give direct access to them, and binds data by implementing
 * setViewModel.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ug.multi.recharge.RechargeTransaction;

public abstract class DetailBaseBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final TextView detailText;
    public final TextView amountText;
    public final TextView dateText;
    public final TextView statusText;
    public final TextView referenceText;
    public final TextView remarkText;
    public final TextView footerText;
    public final ImageView icon;
    /**
     * Stays null until a subclass's setViewModel stores a model.
     */
    protected RechargeTransaction viewModel;

    protected DetailBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, ImageView icon

            , Button actionButton
            , TextView primaryText
            , TextView secondaryText
            , TextView tertiaryText
            , TextView detailText
            , TextView amountText
            , TextView dateText
            , TextView statusText
            , TextView referenceText
            , TextView remarkText
            , TextView footerText
    ) {
        // The count of 1 reserves one observable slot in the base class, which a subclass uses to
        // watch the view model for changes.
        super(bindingComponent, root_, 1);
        this.icon = icon;
        this.actionButton = actionButton;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.detailText = detailText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.referenceText = referenceText;
        this.remarkText = remarkText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(RechargeTransaction viewModel);
}
