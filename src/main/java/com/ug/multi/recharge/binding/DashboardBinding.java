package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ug.multi.recharge.ProfileResponse;

/**
 * Holds the dashboard's tabs, pager and title. The balance view is bound to viewModel.balanceText;
 * the local field count of 1 is that view model.
 */
public abstract class DashboardBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final TextView titleView;
    public final ViewPager viewPager;
    protected ProfileResponse viewModel;

    protected DashboardBinding(android.databinding.DataBindingComponent bindingComponent, View root_, TabLayout tabLayout
            , TextView titleView
            , ViewPager viewPager
    ) {
        super(bindingComponent, root_, 1);
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(ProfileResponse viewModel);
}
