/*
 * Base binding for the login screen. It exposes its seven views as final fields so callers can
 * read input and attach listeners, and it binds no variables. LoginBindingImpl maps the views and
 * passes them in, so each field is set exactly once.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the login screen's views. A local field count of 0 means nothing is observed.
 */
public abstract class LoginBinding extends ViewDataBinding {
    public final TextView forgotPasswordButton;
    public final TextView helpButton;
    public final Button loginButton;
    public final ImageView logoImage;
    public final EditText password;
    public final CheckBox rememberMe;
    public final EditText username;

    protected LoginBinding(android.databinding.DataBindingComponent bindingComponent, View root_, TextView forgotPasswordButton
            , TextView helpButton
            , Button loginButton
            , ImageView logoImage
            , EditText password
            , CheckBox rememberMe
            , EditText username
    ) {
        super(bindingComponent, root_, 0);
        // The constructor parameters are in alphabetical order, not layout order, and
        // LoginBindingImpl's casts must pass them in this same order.
        this.forgotPasswordButton = forgotPasswordButton;
        this.helpButton = helpButton;
        this.loginButton = loginButton;
        this.logoImage = logoImage;
        this.password = password;
        this.rememberMe = rememberMe;
        this.username = username;
    }
}
