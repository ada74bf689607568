/*
 * Holds the report screen's root frame and its list, set once by a subclass; it observes no
 * variables, so the base class reserves zero slots.
 */
package com.ug.multi.recharge.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ReportBaseBinding extends ViewDataBinding {

    public final FrameLayout reportFrame;
    public final RecyclerView reportRecycle;

    protected ReportBaseBinding(android.databinding.DataBindingComponent bindingComponent
            , View root_
            , FrameLayout reportFrame

            , RecyclerView reportRecycle
    ) {
        super(bindingComponent, root_, 0);
        this.reportFrame = reportFrame;
        this.reportRecycle = reportRecycle;
    }
}
