/*
 * Declares typed references to the views of the wallet request form as a data-binding base class.
 * Callers reach the two radio buttons, the radio group, the two spinners, the amount and reference
 * fields and the submit button without looking them up. A generated subclass finds these views in
 * the inflated layout and passes them to the constructor, which keeps each one in a final field.
 */
package com.ug.multi.recharge.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

/**
 * Holds the wallet request form of fragment_master. A local field count of 0 means nothing is
 * observed.
 */
public abstract class MasterBinding extends ViewDataBinding {

    public final RadioButton adminRadio;
    public final Spinner bankSpinner;
    public final EditText fundAmount;
    public final RadioGroup fundRadioGroup;
    public final EditText fundReference;
    public final Button fundSubmit;
    public final RadioButton masterRadio;
    public final Spinner modeSpinner;

    /**
     * Each view argument is stored as given, in its matching field. No argument is checked for
     * null.
     */
    protected MasterBinding(DataBindingComponent bindingComponent, View root_, RadioButton adminRadio
            , Spinner bankSpinner
            , EditText fundAmount
            , RadioGroup fundRadioGroup
            , EditText fundReference
            , Button fundSubmit
            , RadioButton masterRadio
            , Spinner modeSpinner
    ) {
        super(bindingComponent, root_, 0);
        this.adminRadio = adminRadio;
        this.bankSpinner = bankSpinner;
        this.fundAmount = fundAmount;
        this.fundRadioGroup = fundRadioGroup;
        this.fundReference = fundReference;
        this.fundSubmit = fundSubmit;
        this.masterRadio = masterRadio;
        this.modeSpinner = modeSpinner;
    }
}
