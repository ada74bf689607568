/*
 * Base data-binding class for the profile screen. It keeps final references to the logout icon,
 * the password field, the change button, the swipe-refresh layout and the five text views. It also
 * declares a viewModel field that a subclass fills through setViewModel. The constructor only
 * stores the views it is given, and putting the view model's values into them is left to the
 * subclass.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ug.multi.recharge.ProfileResponse;

/**
 * Holds the profile views. The five text views show the view model's name, address,
 * mobileNumber (mobile), balance and vcCode. A local field count of 1 reserves one
 * observed field for the ProfileResponse view model.
 */
public abstract class ProfileBaseBinding extends ViewDataBinding {
    public final ImageView logoutButton;
    public final TextView address;
    public final EditText passwordEdit;
    public final TextView vcCode;
    public final TextView mobile;
    public final TextView name;
    public final Button changeButton;
    public final TextView balance;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Protected so that the subclass can read it while binding. It stays null until the subclass
     * assigns it.
     */
    protected ProfileResponse viewModel;

    protected ProfileBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, ImageView logoutButton
            , TextView address
            , EditText passwordEdit
            , TextView vcCode
            , TextView mobile
            , TextView name
            , Button changeButton
            , TextView balance
            , SwipeRefreshLayout refreshLayout
    ) {
        super(bindingComponent, root_, 1);
        this.logoutButton = logoutButton;
        this.address = address;
        this.passwordEdit = passwordEdit;
        this.vcCode = vcCode;
        this.mobile = mobile;
        this.name = name;
        this.changeButton = changeButton;
        this.balance = balance;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(ProfileResponse viewModel);
}
