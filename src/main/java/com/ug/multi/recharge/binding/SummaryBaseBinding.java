/*
 * Declares the four text views and root frame of a company summary layout and the observed
 * CompanyInfo view model; a subclass binds the model by implementing setViewModel.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ug.multi.recharge.CompanyInfo;

public abstract class SummaryBaseBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final FrameLayout contentFrame;
    public final TextView valueText;
    public final TextView footerText;
    /**
     * Stays null until a subclass's setViewModel stores a model.
     */
    protected CompanyInfo viewModel;

    protected SummaryBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, TextView titleText
            , TextView subtitleText
            , FrameLayout contentFrame
            , TextView valueText
            , TextView footerText
    ) {
        // One observable slot is reserved for watching the view model.
        super(bindingComponent, root_, 1);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentFrame = contentFrame;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(CompanyInfo viewModel);
}
