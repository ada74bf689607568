/*
 * Holds direct references to every view of the recharge screen. These are the prepaid/postpaid
 * form with mobile number, spinner, amount and pay button; the fund card with its radio group,
 * amount, two searchable spinners, reference and submit button; and the rech, dmr and fund text
 * views and the grid. A concrete binding resolves each view and hands it to the constructor, which
 * stores it in a public final field for screen code to read. No data is bound through these views
 * here.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public abstract class RechargeBaseBinding extends ViewDataBinding {

    public final RadioButton adminRadio;
    public final EditText amount;
    public final TextView browser;
    public final RadioButton distributorRadio;
    public final TextView dmr;
    public final TextView dthInfo;
    public final TextView fund;
    public final CardView fundCard;
    public final EditText fundAmount;
    public final RadioGroup fundRadioGroup;
    public final EditText fundReference;
    public final Button fundSubmit;
    public final RecyclerView grid;
    public final EditText mobileNumber;
    public final TextView orText;
    public final Button pay;
    public final TextView plan;
    public final RadioButton postpaid;
    public final RadioButton prepaid;
    public final CardView rechargeCard;
    public final RadioGroup radioGroup;
    public final TextView rech;
    public final ScrollView scroll;
    public final FrameLayout rootFrame;
    public final Spinner spinner;
    /**
     * Typed only as View, so callers get just View methods on it without a cast.
     */
    public final View moneyLayout;
    /**
     * Both fund spinners are searchable spinner library types; this class only stores them.
     */
    public final SearchableSpinner fundSpinner1;
    public final SearchableSpinner fundSpinner2;

    /**
     * The subclass must pass views in exactly this parameter order. Many parameters share a type
     * (several TextViews, EditTexts and RadioButtons), so a swapped pair would still compile and
     * put the wrong view in a field.
     */
    protected RechargeBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, RadioButton adminRadio
            , EditText amount
            , TextView browser
            , RadioButton distributorRadio
            , TextView dmr
            , TextView dthInfo
            , TextView fund
            , CardView fundCard
            , EditText fundAmount
            , RadioGroup fundRadioGroup
            , EditText fundReference
            , SearchableSpinner fundSpinner1
            , SearchableSpinner fundSpinner2
            , Button fundSubmit
            , RecyclerView grid
            , EditText mobileNumber
            , View moneyLayout
            , TextView orText
            , Button pay
            , TextView plan
            , RadioButton postpaid
            , RadioButton prepaid
            , CardView rechargeCard
            , RadioGroup radioGroup
            , TextView rech
            , ScrollView scroll
            , FrameLayout rootFrame
            , Spinner spinner
    ) {
        // Zero observable slots: this layout binds no variables, so nothing is watched for
        // changes.
        super(bindingComponent, root_, 0);
        this.adminRadio = adminRadio;
        this.amount = amount;
        this.browser = browser;
        this.distributorRadio = distributorRadio;
        this.dmr = dmr;
        this.dthInfo = dthInfo;
        this.fund = fund;
        this.fundCard = fundCard;
        this.fundAmount = fundAmount;
        this.fundRadioGroup = fundRadioGroup;
        this.fundReference = fundReference;
        this.fundSpinner1 = fundSpinner1;
        this.fundSpinner2 = fundSpinner2;
        this.fundSubmit = fundSubmit;
        this.grid = grid;
        this.mobileNumber = mobileNumber;
        this.moneyLayout = moneyLayout;
        this.orText = orText;
        this.pay = pay;
        this.plan = plan;
        this.postpaid = postpaid;
        this.prepaid = prepaid;
        this.rechargeCard = rechargeCard;
        this.radioGroup = radioGroup;
        this.rech = rech;
        this.scroll = scroll;
        this.rootFrame = rootFrame;
        this.spinner = spinner;
    }
}
