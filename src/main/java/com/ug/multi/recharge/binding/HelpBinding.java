package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.ug.multi.recharge.CompanyInfo;

/**
 * Binds CompanyInfo to the help screen's four text views. The local field count of 1 is the
 * companyInfo variable, which HelpBindingImpl's change handler receives as local field 0.
 */
public abstract class HelpBinding extends ViewDataBinding {
    protected CompanyInfo companyInfo;

    protected HelpBinding(android.databinding.DataBindingComponent bindingComponent, View root_) {
        super(bindingComponent, root_, 1);
    }

    public abstract void setCompanyInfo(CompanyInfo companyInfo);
}
