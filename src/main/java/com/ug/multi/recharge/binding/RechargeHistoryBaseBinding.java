/*
 * Holds the views of the recharge history screen. These are the all, search and date radio
 * buttons, the search field, the from and to texts, the swipe-refresh container, the list and a
 * paging progress indicator. A subclass resolves the views and passes them to the constructor
 * once; the public final fields then give screen code direct access without lookups.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class RechargeHistoryBaseBinding extends ViewDataBinding {

    public final RecyclerView creditRecycle;
    public final FrameLayout contentFrame;
    public final TextView fromText;
    public final AVLoadingIndicatorView pagingProgress;
    public final RadioButton radioAll;
    public final RadioButton radioDate;
    public final RadioButton radioSearch;
    public final SwipeRefreshLayout rechHisFresh;
    public final EditText searchNumber;
    public final LinearLayout textLayout;
    public final TextView toText;

    /**
     * Callers must keep this parameter order; radioDate comes before radioSearch here, which is
     * not the order of their slots in the layout table.
     */
    protected RechargeHistoryBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, RecyclerView creditRecycle
            , FrameLayout contentFrame
            , TextView fromText
            , AVLoadingIndicatorView pagingProgress
            , RadioButton radioAll
            , RadioButton radioDate
            , RadioButton radioSearch
            , SwipeRefreshLayout rechHisFresh
            , EditText searchNumber
            , LinearLayout textLayout
            , TextView toText
    ) {
        // No observed variables, so zero slots are reserved.
        super(bindingComponent, root_, 0);
        this.creditRecycle = creditRecycle;
        this.contentFrame = contentFrame;
        this.fromText = fromText;
        this.pagingProgress = pagingProgress;
        this.radioAll = radioAll;
        this.radioDate = radioDate;
        this.radioSearch = radioSearch;
        this.rechHisFresh = rechHisFresh;
        this.searchNumber = searchNumber;
        this.textLayout = textLayout;
        this.toText = toText;
    }
}
