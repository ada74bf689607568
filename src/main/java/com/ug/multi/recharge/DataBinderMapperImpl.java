/*
 * Maps layout resources to their data-binding classes for the Android data binding library.
 * getDataBinder turns a layout id into a local index from 1 to 11 and checks that the root view's
 * tag matches the expected "layout/<name>_0" string. It then constructs the matching binding
 * class. getLayoutId does the reverse lookup from tag to layout, and convertBrIdToString names
 * property ids. layoutIds, layoutTags and the switch cases must list the same eleven layouts; a
 * layout missing from one of them gets null or 0 from this mapper instead of its binding.
 * collectDependencies adds the library's base-adapter mapper so its bindings are consulted too.
 */
package com.ug.multi.recharge;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.ug.multi.recharge.binding.DashboardBindingImpl;
import com.ug.multi.recharge.binding.ForgotLayoutBindingImpl;
import com.ug.multi.recharge.binding.HelpBindingImpl;
import com.ug.multi.recharge.binding.LoginBindingImpl;
import com.ug.multi.recharge.binding.MasterBindingImpl;
import com.ug.multi.recharge.binding.ProfileBinding;
import com.ug.multi.recharge.binding.RechargeBinding;
import com.ug.multi.recharge.binding.RechargeHistoryBinding;
import com.ug.multi.recharge.binding.RechargeLayoutBindingImpl;
import com.ug.multi.recharge.binding.ReportBinding;
import com.ug.multi.recharge.binding.SummaryBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

    /**
     * Maps a layout id to its local index. SparseIntArray.get returns 0 for an absent key, which
     * is why the indices start at 1 and 0 means the layout is not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(11);

    static {
        layoutIds.put(R.layout.activity_dashboard, 1);
        layoutIds.put(R.layout.activity_help, 2);
        layoutIds.put(R.layout.activity_login, 3);
        layoutIds.put(R.layout.forgotlayout, 4);
        layoutIds.put(R.layout.fragment_master, 5);
        layoutIds.put(R.layout.fragment_profile, 6);
        layoutIds.put(R.layout.fragment_recent__recharges, 7);
        layoutIds.put(R.layout.fragment_report, 8);
        layoutIds.put(R.layout.fragment_services, 9);
        layoutIds.put(R.layout.fragment_support, 10);
        layoutIds.put(R.layout.recharge_layout, 11);
    }

    @Override
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.fragment_profile gives 6, and a root tagged
        // "layout/fragment_profile_0" yields a ProfileBinding.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Every handled layout's root must carry its tag; an untagged root is an error rather
            // than a null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must match exactly. For a known layout, a root carrying any other
                    // tag throws IllegalArgumentException naming the tag it received.
                    if ("layout/activity_dashboard_0".equals(tag)) {
                        return new DashboardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_help_0".equals(tag)) {
                        return new HelpBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new LoginBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/forgotlayout_0".equals(tag)) {
                        return new ForgotLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for forgotlayout is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/fragment_master_0".equals(tag)) {
                        return new MasterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_master is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new ProfileBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/fragment_recent__recharges_0".equals(tag)) {
                        return new RechargeHistoryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recent__recharges is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/fragment_report_0".equals(tag)) {
                        return new ReportBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/fragment_services_0".equals(tag)) {
                        return new RechargeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_services is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/fragment_support_0".equals(tag)) {
                        return new SummaryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/recharge_layout_0".equals(tag)) {
                        return new RechargeLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recharge_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached for layout ids not in layoutIds, which map to 0.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays yield null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only the first view's tag is checked, and only for handled layouts. After the check,
        // this overload returns null for every layout listed here.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Root tag to layout id, for DataBindingUtil.bind(View) without a layout id.
     */
    private static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(11);

    static {
        layoutTags.put("layout/activity_dashboard_0", R.layout.activity_dashboard);
        layoutTags.put("layout/activity_help_0", R.layout.activity_help);
        layoutTags.put("layout/activity_login_0", R.layout.activity_login);
        layoutTags.put("layout/forgotlayout_0", R.layout.forgotlayout);
        layoutTags.put("layout/fragment_master_0", R.layout.fragment_master);
        layoutTags.put("layout/fragment_profile_0", R.layout.fragment_profile);
        layoutTags.put("layout/fragment_recent__recharges_0", R.layout.fragment_recent__recharges);
        layoutTags.put("layout/fragment_report_0", R.layout.fragment_report);
        layoutTags.put("layout/fragment_services_0", R.layout.fragment_services);
        layoutTags.put("layout/fragment_support_0", R.layout.fragment_support);
        layoutTags.put("layout/recharge_layout_0", R.layout.recharge_layout);
    }

    /**
     * The property (BR) ids the bindings and view models use, by name.
     */
    private static final SparseArray<String> brNames = new SparseArray<String>(13);

    static {
        // Id 0 is the library's _all entry; ids in the gaps between the listed ones have no name
        // in this table.
        brNames.put(0, "_all");
        brNames.put(1, "balanceText");
        brNames.put(2, "mobileNumber");
        brNames.put(3, "companyName");
        brNames.put(4, "address");
        brNames.put(5, "companyInfo");
        brNames.put(14, "supportId");
        brNames.put(15, "balance");
        brNames.put(20, "phone");
        brNames.put(21, "viewModel");
        brNames.put(22, "officeAddress");
        brNames.put(25, "vcCode");
        brNames.put(28, "name");
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, the same value layoutIds uses for an absent layout.
        Integer layoutId = tag == null ? null : layoutTags.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get gives null for ids not listed, so 6 through 13 map to null while 14 maps
        // to "supportId".
        return brNames.get(id);
    }

    @Override
    public List<android.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<android.databinding.DataBinderMapper> result = new ArrayList<android.databinding.DataBinderMapper>(1);
        // The library's own base-adapter mapper, returned as this mapper's only dependency.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
